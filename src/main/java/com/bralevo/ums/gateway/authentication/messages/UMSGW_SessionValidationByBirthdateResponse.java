package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.SessionValidationByBirthdateInfo;

/**
 * Successful response to a session validation by birthdate.
 */
public class UMSGW_SessionValidationByBirthdateResponse extends DataResponseMessage<SessionValidationByBirthdateInfo> {

	/**
	 * Both constructors pass this id, tagging each instance as a birthdate session validation
	 * response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSSessionValidationByBirthdateResponse.getId();

	public UMSGW_SessionValidationByBirthdateResponse() {
		super(ID);
	}

	/**
	 * Attaches the validation data. The no-argument constructor passes none.
	 */
	public UMSGW_SessionValidationByBirthdateResponse(SessionValidationByBirthdateInfo data) {
		super(ID, data);
	}
}
