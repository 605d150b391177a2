/*
 * Checked exception that carries a public, mutable integer error code, which callers can read or
 * overwrite.
 */
package com.bralevo.middle.ums;

/**
 * Error code defaults to -1.
 */
public class WaitingMessagesException extends Exception {
    public int errorCode;

    public WaitingMessagesException() {
        this(-1);
    }

    public WaitingMessagesException(int errorCode) {
        this.errorCode = errorCode;
    }
}
