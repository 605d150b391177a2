/*
 * Bet-limits request with no fields of its own; its only specific state is the message ID. It does
 * not override toString, so the inherited one applies. Correlation handling lives in the base
 * class.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerBetLimitsGalaxyRequest;

public class UMSGW_GetPlayerBetLimitsGalaxyRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerBetLimitsGalaxyRequest {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerBetLimitsGalaxyRequest.getId();

	public UMSGW_GetPlayerBetLimitsGalaxyRequest() {
		super(ID);
	}

}
