package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.GetTemporaryAuthenticationTokenError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Error response after {@link GetTemporaryAuthenticationTokenRequest}
 */
public class GetTemporaryAuthenticationTokenErrorResponse extends DataResponseMessage<GetTemporaryAuthenticationTokenError>{

	/**
	 * The ID is looked up in the shared messages enum once and used by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenError.getId();

	
	/**
	 * Creates the response with its ID and no error payload.
	 */
	public GetTemporaryAuthenticationTokenErrorResponse() {
		super(ID);
	}

	/**
	 * Creates the response with its ID and the given error data as its payload.
	 */
	public GetTemporaryAuthenticationTokenErrorResponse(GetTemporaryAuthenticationTokenError info) {
		super(ID, info);
	}
}
