/*
 * Error reply for the loss-limits lookup. The payload type is GetPlayerLossLimitsGalaxyError,
 * attached under a message ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLossLimitsGalaxyError;

public class UMSGW_GetPlayerLossLimitsErrorResponse extends DataResponseMessage<GetPlayerLossLimitsGalaxyError> {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLossLimitsErrorResponse.getId();

	/**
	 * Passes only the ID; no error payload is attached.
	 */
	public UMSGW_GetPlayerLossLimitsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerLossLimitsErrorResponse(GetPlayerLossLimitsGalaxyError error) {
		super(ID, error);
	}
}
