package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.AuthenticateInfo;

/**
 * Successful response to an authenticate request.
 */
public class UMSGW_AuthenticateResponse extends DataResponseMessage<AuthenticateInfo> {

	/**
	 * Both constructors pass this MessagesEnumCore id, so every instance carries the authenticate
	 * response type.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSAuthenticateResponse.getId();

	public UMSGW_AuthenticateResponse() {
		super(ID);
	}

	/**
	 * Attaches the authenticate data. The other constructor passes none.
	 */
	public UMSGW_AuthenticateResponse(AuthenticateInfo data) {
		super(ID, data);
	}
}
