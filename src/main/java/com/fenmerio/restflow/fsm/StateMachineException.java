package com.fenmerio.restflow.fsm;

/**
 * Checked exception thrown when raising an event fails, carrying the underlying cause.
 */
public class StateMachineException extends Exception {
    /**
     * UID
     */
    private static final long serialVersionUID = -3268407140254906315L;

    /**
     * Wrap a Throwable
     *
     * @param cause
     *            the root cause
     */
    public StateMachineException(final Throwable cause) {
        super(cause);
    }
}
