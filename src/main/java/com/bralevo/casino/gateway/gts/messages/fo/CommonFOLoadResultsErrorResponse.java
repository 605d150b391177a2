/*
 * Response message for a failed results load, tying the load-results error id to a
 * CommonFOLoadResultsError payload in the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOLoadResultsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOLoadResultsErrorResponse extends DataResponseMessage<CommonFOLoadResultsError> {

	private static final long serialVersionUID = -5993168641209548034L;

	public static final int ID = MessagesEnumCasino.CasinoGtsLoadResultsCommonFOErrorResponse.getId();
	
	public CommonFOLoadResultsErrorResponse() {
		super(Integer.valueOf(ID));
	}

	public CommonFOLoadResultsErrorResponse(CommonFOLoadResultsError info) {
		// Carries the error details along with the id; the no-arg form passes the id alone.
		super(Integer.valueOf(ID), info);
	}
}
