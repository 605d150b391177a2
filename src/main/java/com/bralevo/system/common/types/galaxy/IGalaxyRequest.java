package com.bralevo.system.common.types.galaxy;

/**
 * Request forwarded to the galaxy services; answered with the same correlation id.
 */
public interface IGalaxyRequest {

    /**
     * Boxed, so the error level may be null.
     */
    Integer getErrorLevel();

    void setErrorLevel(Integer errorLevel);

    String getCorrelationId();

    void setCorrelationId(String correlationId);
}
