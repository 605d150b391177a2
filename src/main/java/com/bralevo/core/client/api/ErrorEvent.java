package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Dispatched by a connector when connecting, reading or writing fails.
 */
public class ErrorEvent extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /** Local event, not a gateway message. */
    public static final Integer ID = -3;

    private final String message;
    private final Throwable cause;

    /**
     * Both fields stay null, so handlers must accept an error event with neither message nor
     * cause.
     */
    public ErrorEvent() {
        this(null, null);
    }

    /**
     * Either argument may be null; both are stored as given.
     */
    public ErrorEvent(String message, Throwable cause) {
        super(ID);
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "ErrorEvent [message=" + message + ", cause=" + cause + "]";
    }
}
