package com.bralevo.exceptions;

/**
 * Failure to use loaded data; keeps the data that could not be used.
 */
public class DataException extends RuntimeException {

    private final Object data;

    /**
     * Data is null when built from a message alone.
     */
    public DataException(String message) {
        super(message);
        this.data = null;
    }

    /**
     * Keeps the unusable data; the exception message comes from the cause.
     */
    public DataException(Object data, Throwable cause) {
        super(cause);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
