package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.SessionValidationByActivationCodeInfo;

/**
 * Successful response to a session validation by activation code.
 */
public class UMSGW_SessionValidationByActivationCodeResponse extends DataResponseMessage<SessionValidationByActivationCodeInfo> {

	/**
	 * Both constructors pass this id, tagging each instance as an activation code session
	 * validation response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSSessionValidationByActivationCodeResponse.getId();

	public UMSGW_SessionValidationByActivationCodeResponse() {
		super(ID);
	}

	/**
	 * Attaches the validation data. The no-argument constructor passes none.
	 */
	public UMSGW_SessionValidationByActivationCodeResponse(SessionValidationByActivationCodeInfo data) {
		super(ID, data);
	}
}
