package com.bralevo.middle.downloadmanager;

/**
 * A download request answered with an unsuccessful HTTP status code.
 */
public class HttpException extends Exception {
    private final int errorCode;

    /**
     * errorCode is the HTTP status, e.g. 404 gives the message "HTTP error 404".
     */
    public HttpException(int errorCode) {
        super("HTTP error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
