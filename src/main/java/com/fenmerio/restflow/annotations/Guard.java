package com.fenmerio.restflow.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an event transition guard that enforces the logic for accepting a transition between
 * two states.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Guard {
    /**
     * The name of the event being guarded.
     */
    String value();
    /**
     * For the given state and event there must be a clear indication of the order in which
     * the guards appear. If not specified then guards will be used based on the order
     * their defining methods are found on the target bean.
     */
    int order() default Integer.MAX_VALUE;
}
