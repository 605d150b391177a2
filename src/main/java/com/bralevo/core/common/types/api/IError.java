package com.bralevo.core.common.types.api;

/**
 * Payload of an error response.
 */
public interface IError extends IData {

    /**
     * Code and message both have setters, so an error can be built empty and filled in.
     */
    int getErrorCode();

    void setErrorCode(int errorCode);

    String getMessage();

    void setMessage(String message);
}
