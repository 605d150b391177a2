package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.ValidateOnlineForgotPasswordSessionInfo;

/**
 * Successful response to a validate online forgot password session request.
 */
public class UMSGW_ValidateOnlineForgotPasswordSessionResponse extends DataResponseMessage<ValidateOnlineForgotPasswordSessionInfo> {

	/**
	 * Both constructors pass this id, tagging each instance as a validate online forgot password
	 * session response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSValidateOnlineForgotPasswordSessionResponse.getId();

	public UMSGW_ValidateOnlineForgotPasswordSessionResponse() {
		super(ID);
	}

	/**
	 * Attaches the validation result. The no-argument constructor passes none.
	 */
	public UMSGW_ValidateOnlineForgotPasswordSessionResponse(ValidateOnlineForgotPasswordSessionInfo data) {
		super(ID, data);
	}
}
