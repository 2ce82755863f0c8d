package com.fenmerio.restflow.fsm;

/**
 * Unchecked exception wrapping an underlying cause.
 */
class InternalStateMachineException extends RuntimeException {
    /**
     * UID
     */
    private static final long serialVersionUID = 5141514227702638024L;

    /**
     * Wrap a Throwable
     * 
     * @param cause
     *            the root cause
     */
    public InternalStateMachineException(final Throwable cause) {
        // The message becomes the cause's toString, or null when the cause is null.
        super(cause);
    }
}
