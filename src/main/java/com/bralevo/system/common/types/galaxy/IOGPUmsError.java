/*
 * Error contract with a correlation id, a numeric code, a message, a description and a list of
 * per-user UserErrorData entries. Every property has both a getter and a setter, so
 * implementations are mutable.
 */
package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IError;

import java.util.List;

public interface IOGPUmsError extends IError {

    String getCorrelationId();

    void setCorrelationId(String correlationId);

    int getErrorCode();

    void setErrorCode(int errorCode);

    String getErrorMessage();

    void setErrorMessage(String errorMessage);

    String getErrorDescription();

    void setErrorDescription(String errorDescription);

    List<UserErrorData> getUserErrors();

    void setUserErrors(List<UserErrorData> userErrors);

}
