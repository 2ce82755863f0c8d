package com.fenmerio.restflow.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines one transition of a flow: on the named event, an entity in state {@code from}
 * moves to state {@code to}. Used inside {@link Transitions}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Transition {
    String from();
    String event();
    String to();
}
