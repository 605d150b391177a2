/*
 * Error reply for the bet-limits lookup, pairing a GetPlayerBetLimitsGalaxyError payload with a
 * message ID taken from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerBetLimitsGalaxyError;

public class UMSGW_GetPlayerBetLimitsGalaxyErrorResponse extends DataResponseMessage<GetPlayerBetLimitsGalaxyError> {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerBetLimitsGalaxyErrorResponse.getId();

	/**
	 * Passes only the ID, so the payload is whatever the superclass leaves when given no data.
	 */
	public UMSGW_GetPlayerBetLimitsGalaxyErrorResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerBetLimitsGalaxyErrorResponse(GetPlayerBetLimitsGalaxyError error) {
		super(ID, error);
	}
}
