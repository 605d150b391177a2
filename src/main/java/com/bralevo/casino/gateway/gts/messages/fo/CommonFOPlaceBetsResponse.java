/*
 * Response to a place-bets request, carrying a CommonPojoFOPlaceBetsResponse payload under the
 * place-bets response message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOPlaceBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOPlaceBetsResponse extends DataResponseMessage<CommonPojoFOPlaceBetsResponse> {
	
	private static final long serialVersionUID = 5827619232835510463L;
	public static final int ID = MessagesEnumCasino.CasinoGtsPlaceBetsCommonFOResponse.getId();
	public CommonFOPlaceBetsResponse() {
		super(ID);
	}
    /**
     * Passes the id together with the payload; the no-argument form passes only the id.
     */
    public CommonFOPlaceBetsResponse(CommonPojoFOPlaceBetsResponse info) {
        super(ID, info);
    }

}
