package com.bralevo.core.client.ums.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenInfo;

/**
 * Successful response after {@link GetTemporaryAuthenticationTokenRequest}; carries the token.
 */
public class GetTemporaryAuthenticationTokenResponse extends DataResponseMessage<GetTemporaryAuthenticationTokenInfo> {

	/**
	 * Id from the UMS gateway enum, not the casino one; both constructors give it to every
	 * instance.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenResponse.getId();

	/**
	 * Leaves the token payload null until setData is called.
	 */
	public GetTemporaryAuthenticationTokenResponse() {
		super(ID);
	}

	public GetTemporaryAuthenticationTokenResponse(GetTemporaryAuthenticationTokenInfo data) {
		super(ID, data);
	}
}
