package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.StartOnlineForgotPasswordSessionInfo;

/**
 * Successful response to a start online forgot password session request.
 */
public class UMSGW_StartOnlineForgotPasswordSessionResponse extends DataResponseMessage<StartOnlineForgotPasswordSessionInfo> {

	/**
	 * Both constructors pass this id, tagging each instance as a start online forgot password
	 * session response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSStartOnlineForgotPasswordSessionResponse.getId();

	public UMSGW_StartOnlineForgotPasswordSessionResponse() {
		super(ID);
	}

	/**
	 * Attaches the session data. The no-argument constructor passes none.
	 */
	public UMSGW_StartOnlineForgotPasswordSessionResponse(StartOnlineForgotPasswordSessionInfo data) {
		super(ID, data);
	}
}
