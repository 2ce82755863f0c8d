package com.fenmerio.restflow.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies a method on the bean to be invoked as an event handler.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface On {
    // Required, with no default. Order defaults to Integer.MAX_VALUE, so any explicitly given
    // order value is numerically smaller.
    String value();
    /**
     * For the given state and event there must be a clear indication of the order in which
     * the on handlers appear. If not specified then handlers will be used based on the order
     * their defining methods are found on the target bean.
     */
    int order() default Integer.MAX_VALUE;
}
