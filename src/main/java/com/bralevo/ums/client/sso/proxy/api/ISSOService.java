package com.bralevo.ums.client.sso.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenErrorResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenRequest;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse;

/**
 * UMS single sign-on service: issues temporary authentication tokens for other systems.
 */
@ResolverTypes(messages = { UMSGW_GetTemporaryAuthenticationTokenRequest.class,
		UMSGW_GetTemporaryAuthenticationTokenResponse.class, UMSGW_GetTemporaryAuthenticationTokenErrorResponse.class })
public interface ISSOService extends IService {

	// Calling this builds a UMSGW_GetTemporaryAuthenticationTokenRequest; each argument goes to
	// the setter its BindToMethod names, so those strings must match that class's setters. The
	// method returns void, so the token arrives as a response type.
	@RequestPOJO(UMSGW_GetTemporaryAuthenticationTokenRequest.class)
	void PASAPI_GetTemporaryAuthenticationToken(@BindToMethod("setSystemId") Long systemId,
			@BindToMethod("setServiceType") String serviceType,
			@BindToMethod("setSessionToken") String sessionToken,
			@BindToMethod("setCasinoName") String casinoName,
			@BindToMethod("setUserName") String userName,
			@BindToMethod("setRealMode") int realMode);
}
