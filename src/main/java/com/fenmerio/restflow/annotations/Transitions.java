package com.fenmerio.restflow.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Groups all of the transitions for a flow together so they can be specified on the flow's
 * managed bean.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
public @interface Transitions {
    // Because of @Inherited, subclasses of the annotated bean also report these transitions
    // through reflection.
    Transition[] value();
}
