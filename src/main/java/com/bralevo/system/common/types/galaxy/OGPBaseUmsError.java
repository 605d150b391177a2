package com.bralevo.system.common.types.galaxy;

import java.util.List;

/**
 * Error answered by a UMS service: code, message, description and the user-facing errors.
 */
public class OGPBaseUmsError implements IOGPUmsError {

    private static final long serialVersionUID = 1L;

    private String correlationId;
    private int errorCode;
    private String errorMessage;
    private String errorDescription;
    private List<UserErrorData> userErrors;

    /**
     * errorCode is 0 and the other fields are null until the setters run.
     */
    public OGPBaseUmsError() {
    }

    /**
     * errorDescription, correlationId and userErrors stay null.
     */
    public OGPBaseUmsError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Delegates so that code and message are set in one place.
     */
    public OGPBaseUmsError(int errorCode, String errorMessage, String errorDescription) {
        this(errorCode, errorMessage);
        this.errorDescription = errorDescription;
    }

    @Override
    public String getCorrelationId() {
        return correlationId;
    }

    @Override
    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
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
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Same as getErrorMessage.
     */
    @Override
    public String getMessage() {
        return errorMessage;
    }

    /**
     * Writes the same field as setErrorMessage; whichever is called last wins.
     */
    @Override
    public void setMessage(String message) {
        this.errorMessage = message;
    }

    @Override
    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public List<UserErrorData> getUserErrors() {
        return userErrors;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getUserErrors.
     */
    @Override
    public void setUserErrors(List<UserErrorData> userErrors) {
        this.userErrors = userErrors;
    }

    @Override
    public String toString() {
        // Prints each user error through List.toString, e.g. "[UserErrorData [], UserErrorData
        // []]".
        return "OGPBaseUmsError [correlationId=" + correlationId + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", errorDescription=" + errorDescription + ", userErrors=" + userErrors + "]";
    }
}
