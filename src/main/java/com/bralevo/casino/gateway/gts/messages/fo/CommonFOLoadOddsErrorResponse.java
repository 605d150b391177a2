/*
 * Response message for a failed odds load, joining the load-odds error id with a
 * CommonFOLoadOddsError payload kept by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOLoadOddsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOLoadOddsErrorResponse extends DataResponseMessage<CommonFOLoadOddsError> {

	private static final long serialVersionUID = 3015666497008175323L;

	public static final int ID = MessagesEnumCasino.CasinoGtsLoadOddsCommonFOErrorResponse.getId();
	
	public CommonFOLoadOddsErrorResponse() {
		super(Integer.valueOf(ID));
	}

	public CommonFOLoadOddsErrorResponse(CommonFOLoadOddsError info) {
		// Passes the error details with the id; the no-arg form sends only the id.
		super(Integer.valueOf(ID), info);
	}
}
