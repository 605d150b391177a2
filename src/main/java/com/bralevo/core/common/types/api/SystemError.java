package com.bralevo.core.common.types.api;

/**
 * Error reported by the gateway itself rather than by a service behind it.
 */
public class SystemError implements IError {

    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String message;

    /**
     * Leaves code 0 and message null until the setters fill them.
     */
    public SystemError() {
    }

    /**
     * Builds a complete error in one step; both fields can still be changed later.
     */
    public SystemError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SystemError [errorCode=" + errorCode + ", message=" + message + "]";
    }
}
