/*
 * Wraps a player-limits error payload in a data response. Its id comes from the get-player-limits
 * error entry of the enum, and the no-argument constructor sets only that id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.PlayerLimitsError;

public class CASHIER_PlayerLimitsInfoErrorResponse extends
		DataResponseMessage<PlayerLimitsError> {
	private static final long serialVersionUID = -5005572161635923033L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsErrorResponse.getId();

	public CASHIER_PlayerLimitsInfoErrorResponse(PlayerLimitsError data) {
		super(ID, data);
	}
	
	public CASHIER_PlayerLimitsInfoErrorResponse() {
		super(ID);
	}
}
