package com.fenmerio.restflow.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the ability to identify multiple OnState entries on a single handler method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnStates {
    // OnState is not marked repeatable, so multiple entries must be wrapped here.
    OnState[] value();
}
