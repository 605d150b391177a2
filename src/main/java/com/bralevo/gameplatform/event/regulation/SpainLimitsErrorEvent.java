package com.bralevo.gameplatform.event.regulation;

/**
 * Reports the result of handling Spain Regulations Limits, with an optional message.
 */
public class SpainLimitsErrorEvent {

    /**
     * Public and mutable; message may be null.
     */
    public boolean isSuccess;
    public String message;

    /**
     * Reports the result without a message, so message stays null.
     */
    public SpainLimitsErrorEvent(boolean success) {
        this(success, null);
    }

    public SpainLimitsErrorEvent(boolean success, String message) {
        isSuccess = success;
        this.message = message;
    }
}
