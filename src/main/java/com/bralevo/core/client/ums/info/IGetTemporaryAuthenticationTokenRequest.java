package com.bralevo.core.client.ums.info;

/**
 * Asks UMS for a temporary authentication token for another service.
 */
public interface IGetTemporaryAuthenticationTokenRequest {

    /**
     * Only systemId, serviceType and sessionToken have setters; the other fields are read-only
     * here.
     */
    int getRealMode();

    String getUserName();

    Long getSystemId();

    void setSystemId(Long systemId);

    String getServiceType();

    void setServiceType(String serviceType);

    String getSessionToken();

    void setSessionToken(String token);

    String getCasinoName();
}
