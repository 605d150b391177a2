package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.ForgotPasswordInfo;

/**
 * Successful response to a forgot password request.
 */
public class UMSGW_ForgotPasswordResponse extends DataResponseMessage<ForgotPasswordInfo> {

	/**
	 * Every instance carries the forgot password response id from MessagesEnumCore.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSForgotPasswordResponse.getId();

	public UMSGW_ForgotPasswordResponse() {
		super(ID);
	}

	/**
	 * Attaches the forgot password data. The other constructor passes none.
	 */
	public UMSGW_ForgotPasswordResponse(ForgotPasswordInfo data) {
		super(ID, data);
	}
}
