/*
 * Carries a settle-bets request that adds only a draw id to the common game-request fields, tagged
 * with the settle-bets message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ISettleBetsRequest;

public class CommonFOSettleBetsRequest extends CommonFOGtsGameRequest implements ISettleBetsRequest {

	private static final long serialVersionUID = -1288374540422712985L;
	public static final int ID = MessagesEnumCasino.CasinoGtsSettleBetsCommonFORequest.getId();
	private Long drawId;
	
	public CommonFOSettleBetsRequest() {
		super(ID);
	}
	
	@Override
	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// The parent's text is appended straight after the closing bracket, with no separator.
		return "SettleBetsRequest [drawId=" + drawId + "]" + super.toString();
	}
	
}
