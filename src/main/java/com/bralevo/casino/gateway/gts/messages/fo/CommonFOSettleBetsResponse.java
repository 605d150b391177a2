/*
 * Response to a settle-bets request, carrying a CommonPojoFOSettleBetsResponse payload under the
 * settle-bets response message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOSettleBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOSettleBetsResponse extends DataResponseMessage<CommonPojoFOSettleBetsResponse> {
	
	private static final long serialVersionUID = -7167606150715948566L;
	public static final int ID = MessagesEnumCasino.CasinoGtsSettleBetsCommonFOResponse.getId();
	public CommonFOSettleBetsResponse() {
		super(ID);
	}
    /**
     * Passes the id together with the payload; the no-argument form passes only the id.
     */
    public CommonFOSettleBetsResponse(CommonPojoFOSettleBetsResponse info) {
        super(ID, info);
    }

}
