/*
 * Response message for failed bet placement, joining the place-bets error id with a
 * CommonFOPlaceBetsError payload stored by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOPlaceBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Place bets error response
 */
public class CommonFOPlaceBetsErrorResponse extends DataResponseMessage<CommonFOPlaceBetsError> {

	private static final long serialVersionUID = -7436314507361061008L;

	public static final int ID = MessagesEnumCasino.CasinoGtsPlaceBetsCommonFOErrorResponse.getId();
	
	public CommonFOPlaceBetsErrorResponse() {
		super(Integer.valueOf(ID));
	}

	public CommonFOPlaceBetsErrorResponse(CommonFOPlaceBetsError info) {
		// Carries the error details with the id; the no-arg form passes only the id.
		super(Integer.valueOf(ID), info);
	}
}
