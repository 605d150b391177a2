/*
 * Error reply for the missing-limits lookup, wrapping a GetPlayerMissingLimitsError payload under
 * a message ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerMissingLimitsError;

public class UMSGW_GetPlayerMissingLimitsErrorResponse extends DataResponseMessage<GetPlayerMissingLimitsError > {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerMissingLimitsErrorResponse.getId();

	/**
	 * Sets only the ID, so the error payload is whatever the superclass holds by default.
	 */
	public UMSGW_GetPlayerMissingLimitsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerMissingLimitsErrorResponse(GetPlayerMissingLimitsError error) {
		super(ID, error);
	}
}
