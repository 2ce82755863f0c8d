package com.fenmerio.restflow.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies a method on the bean to be invoked as a state handler on entry to the state.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnState {
    // Defaults to "*" when no value is given. Order defaults to Integer.MAX_VALUE, so any explicit
    // order is smaller.
    String value() default "*";
    /**
     * For the given state there must be a clear indication of the order in which
     * the state handlers appear. If not specified then handlers will be used based on the order
     * their defining methods are found on the target bean.
     */
    int order() default Integer.MAX_VALUE;
}
