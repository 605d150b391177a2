/*
 * Response message for a failed game open, pairing the open-game error id with a
 * CommonFOOpenGameError payload stored by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOOpenGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOOpenGameErrorResponse extends DataResponseMessage<CommonFOOpenGameError> {

	private static final long serialVersionUID = -3913238070802239311L;

	public static final int ID = MessagesEnumCasino.CasinoGtsOpenGameCommonFOErrorResponse.getId();
	
	public CommonFOOpenGameErrorResponse() {
		super(Integer.valueOf(ID));
	}

	public CommonFOOpenGameErrorResponse(CommonFOOpenGameError info) {
		// Sends the error details with the id; the no-arg form sends only the id.
		super(Integer.valueOf(ID), info);
	}
}
