package com.bralevo.ums.common.types.sso.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Temporary Authentication Token Request" message, read by the gateway through this interface.
 */
public interface IGetTemporaryAuthenticationTokenRequest extends IGalaxyRequest {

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
