/*
 * Names the kinds of waiting message.
 */
package com.bralevo.unified.commons.model.message;

/**
 * Types of waiting message.
 */
public enum WaitingMessageType {
    LOGIN, BONUS, ALERT, LOGOUT, BEFORE_LOGOUT;

    /**
     * Lowercases the constant name; for example, BEFORE_LOGOUT becomes "before_logout".
     */
    public String getName() {
        return name().toLowerCase();
    }
}
