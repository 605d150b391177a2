/*
 * Carries a start-spin request holding both bets and a draw id, so one message can be passed
 * wherever a place-bets or a load-results request is expected.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import com.bralevo.casino.common.types.gts.requests.fo.ILoadResultsRequest;
import com.bralevo.casino.common.types.gts.requests.fo.IPlaceBetsRequest;

import java.util.List;

public class CommonFOStartSpinRequest extends CommonFOGtsGameRequest implements IPlaceBetsRequest, ILoadResultsRequest {

	private static final long serialVersionUID = -4435057201931037883L;
	public static final int ID = MessagesEnumCasino.CasinoGtsStartSpinCommonFORequest.getId();
	private List<CommonBet> bets;
	private Long drawId;
	
	/**
	 * Gives the parent the start-spin request id.
	 */
	public CommonFOStartSpinRequest() {
		super(ID);
	}

	@Override
	public List<CommonBet> getBets() {
		return bets;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getBets.
	 */
	public void setBets(List<CommonBet> bets) {
		this.bets = bets;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	@Override
	public Long getDrawId() {
		return drawId;
	}
	
	@GwtIncompatible
	@Override
	public String toString() {
		return "CommonStartSpinRequest [drawId=" + drawId + ", bets=" + bets + ", " + super.toString() + "]";
	}


}
