/*
 * Carries a place-bets request: a list of bets and a draw id on top of the common game-request
 * fields, tagged with the place-bets message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import com.bralevo.casino.common.types.gts.requests.fo.IPlaceBetsRequest;

import java.util.List;

public class CommonFOPlaceBetsRequest extends CommonFOGtsGameRequest implements IPlaceBetsRequest {
	
	private static final long serialVersionUID = 4268995206049210542L;
	/**
	 * Read from the casino message enum when the class loads; the constructor hands it to the
	 * parent so every instance carries this message type.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsPlaceBetsCommonFORequest.getId();
	private List<CommonBet> bets;
	private Long drawId;
		
	public CommonFOPlaceBetsRequest() {
		super(ID);
	}
	
	@Override
	public List<CommonBet> getBets() {
		return bets;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getBets.
	 */
	public void setBets(List<CommonBet> bets) {
		this.bets = bets;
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
		return "CommonFOPlaceBetsRequest [bets=" + bets + ", drawId=" + drawId + ", " + super.toString() + "]";
	}


}
