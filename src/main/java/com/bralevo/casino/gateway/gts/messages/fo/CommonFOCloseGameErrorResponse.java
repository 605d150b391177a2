/*
 * Response message for a failed game close: it pairs the fixed close-game error id with an error
 * payload handed to the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOCloseGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOCloseGameErrorResponse extends DataResponseMessage<CommonFOCloseGameError> {

	private static final long serialVersionUID = 3186781720766067543L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCloseGameCommonFOErrorResponse.getId();
	
	public CommonFOCloseGameErrorResponse() {
		// Integer.valueOf boxes the int id to match the base constructor.
		super(Integer.valueOf(ID));
	}

	public CommonFOCloseGameErrorResponse(CommonFOCloseGameError info) {
		super(Integer.valueOf(ID), info);
	}
}
