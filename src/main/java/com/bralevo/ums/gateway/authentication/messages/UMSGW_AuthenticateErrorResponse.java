/*
 * Gateway error response that carries an AuthenticateError payload under the message id looked up
 * from MessagesEnum when the class loads.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.AuthenticateError;

public class UMSGW_AuthenticateErrorResponse extends DataResponseMessage<AuthenticateError> {

	private static final long serialVersionUID = 6835380940003855781L;

	public static final int ID = MessagesEnum.UMSGW_UMSAuthenticateErrorResponse.getId();

	/**
	 * Builds the message with the id only and no payload.
	 */
	public UMSGW_AuthenticateErrorResponse() {
		super(ID);
	}
	
	public UMSGW_AuthenticateErrorResponse(AuthenticateError data) {
		super(ID, data);
	}
}
