package com.bralevo.ums.gateway.sso.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenInfo;

/**
 * Successful response to a get temporary authentication token request; carries the token.
 */
public class UMSGW_GetTemporaryAuthenticationTokenResponse extends DataResponseMessage<GetTemporaryAuthenticationTokenInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSGetTemporaryAuthenticationTokenResponse.getId();

	public UMSGW_GetTemporaryAuthenticationTokenResponse() {
		super(ID);
	}

	/**
	 * Builds the response around the token info; the no-argument form passes only the message id.
	 */
	public UMSGW_GetTemporaryAuthenticationTokenResponse(GetTemporaryAuthenticationTokenInfo data) {
		super(ID, data);
	}
}
