/*
 * Error response for a settle-bets request, carrying a CommonFOSettleBetsError payload under its
 * own message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOSettleBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOSettleBetsErrorResponse extends DataResponseMessage<CommonFOSettleBetsError> {
	
	private static final long serialVersionUID = -3597947506077349420L;
	public static final int ID = MessagesEnumCasino.CasinoGtsSettleBetsCommonFOErrorResponse.getId();
	public CommonFOSettleBetsErrorResponse() {
		super(ID);
	}
    /**
     * Passes the id together with the error payload; the no-argument form passes only the id.
     */
    public CommonFOSettleBetsErrorResponse(CommonFOSettleBetsError info) {
        super(ID, info);
    }

}
