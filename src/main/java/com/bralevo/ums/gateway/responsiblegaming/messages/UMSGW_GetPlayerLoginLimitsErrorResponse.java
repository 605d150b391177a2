/*
 * Error reply for the login-limits lookup, binding a GetPlayerLoginLimitsError payload to a fixed
 * message ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLoginLimitsError;

public class UMSGW_GetPlayerLoginLimitsErrorResponse extends DataResponseMessage<GetPlayerLoginLimitsError> {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLoginLimitsErrorResponse.getId();

	/**
	 * Sets only the ID; the error payload is not supplied by this constructor.
	 */
	public UMSGW_GetPlayerLoginLimitsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerLoginLimitsErrorResponse(GetPlayerLoginLimitsError error) {
		super(ID, error);
	}
}
