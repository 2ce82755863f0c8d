package com.fenmerio.restflow.fsm;

/**
 * Checked exception thrown when raising an event fails, carrying the underlying cause.
 */
public class StateMachineException extends Exception {
    private static final long serialVersionUID = -3268407140254906315L;

    public StateMachineException(Throwable cause) {
        super(cause);
    }
}
