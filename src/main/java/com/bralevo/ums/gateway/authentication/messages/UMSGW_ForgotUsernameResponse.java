package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.ForgotUsernameInfo;

/**
 * Successful response to a forgot username request.
 */
public class UMSGW_ForgotUsernameResponse extends DataResponseMessage<ForgotUsernameInfo> {

	/**
	 * Every instance carries the forgot username response id from MessagesEnumCore.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSForgotUsernameResponse.getId();

	public UMSGW_ForgotUsernameResponse() {
		super(ID);
	}

	/**
	 * Attaches the forgot username data. The other constructor passes none.
	 */
	public UMSGW_ForgotUsernameResponse(ForgotUsernameInfo data) {
		super(ID, data);
	}
}
