/*
 * Declares service calls as annotated methods. @ResolverTypes lists the request, response, error
 * response and notification message classes the service deals with. @RequestPOJO ties each method
 * to the request class it fills, and @BindToMethod ties each parameter to a setter name on that
 * class. The methods return void, so no reply comes back through the call itself.
 */
package com.bralevo.core.client.ums.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.core.client.ums.messages.GetBonusDetailsErrorResponse;
import com.bralevo.core.client.ums.messages.GetBonusDetailsRequest;
import com.bralevo.core.client.ums.messages.GetBonusDetailsResponse;
import com.bralevo.core.client.ums.messages.GetTemporaryAuthenticationTokenErrorResponse;
import com.bralevo.core.client.ums.messages.GetTemporaryAuthenticationTokenRequest;
import com.bralevo.core.client.ums.messages.GetTemporaryAuthenticationTokenResponse;
import com.bralevo.core.client.ums.messages.NotifyActionOpenNotification;
import com.bralevo.core.client.ums.messages.SubmitDialogErrorResponse;
import com.bralevo.core.client.ums.messages.SubmitDialogRequest;
import com.bralevo.core.client.ums.messages.SubmitDialogResponse;

/**
 * The list covers three requests, each with its response and error response, plus
 * NotifyActionOpenNotification, which has no request method here.
 */
@ResolverTypes(messages = { GetTemporaryAuthenticationTokenResponse.class, GetTemporaryAuthenticationTokenRequest.class,
		GetTemporaryAuthenticationTokenErrorResponse.class, GetBonusDetailsRequest.class,
		GetBonusDetailsResponse.class, GetBonusDetailsErrorResponse.class, NotifyActionOpenNotification.class,
		SubmitDialogRequest.class, SubmitDialogResponse.class, SubmitDialogErrorResponse.class })
public interface IUmsService extends IService {

	// The setter names are plain strings that the compiler does not check against
	// GetBonusDetailsRequest; the Boolean and Long wrapper parameters let a caller pass null.
	@RequestPOJO(GetBonusDetailsRequest.class) void getBonusDetails(
			@BindToMethod("setRemoteBonusId") String remoteBonusId,
			@BindToMethod("setReturnBonusStats") Boolean returnBonusStats,
			@BindToMethod("setReturnBonusTemplateDetails") Boolean returnBonusTemplateDetails,
			@BindToMethod("setBonusInstanceCode") Long bonusInstanceCode,
			@BindToMethod("setReturnGamingContexts") Boolean returnGamingContexts,
			@BindToMethod("setSystemId") String systemId,
			@BindToMethod("setCorrelationId") String correlationId);

	// Here systemId is a Long, unlike the String in getBonusDetails, and realMode is a primitive
	// int that can never be null.
	@RequestPOJO(GetTemporaryAuthenticationTokenRequest.class) void getTempAuthentication(
			@BindToMethod("setRealMode") int realMode,
			@BindToMethod("setUserName") String userName,
			@BindToMethod("setSystemId") Long systemId,
			@BindToMethod("setServiceType") String serviceType,
			@BindToMethod("setSessionToken") String sessionToken,
			@BindToMethod("setCasinoName") String casinoName);

	@RequestPOJO(SubmitDialogRequest.class) void submitDialog(
			@BindToMethod("setAccept") Boolean accept,
			@BindToMethod("setBonusIdenifier") String bonusIdenifier);
}
