/*
 * Request to load odds for a game, adding a draw id and an event set flag to the inherited game
 * title and game id, both read through the load odds interface.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ILoadOddsRequest;

/**
 * Load odds request
 */
public class CommonFOLoadOddsRequest extends CommonFOGtsGameRequest implements ILoadOddsRequest {

	private static final long serialVersionUID = 5065716769952686601L;
	public static final int ID = MessagesEnumCasino.CasinoGtsLoadOddsCommonFORequest.getId();

	protected Long drawId;
	/**
	 * A Boolean, so it can be true, false, or null when never set.
	 */
	protected Boolean eventSet;

	public CommonFOLoadOddsRequest() {
		super(ID);
	}

	@Override
	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Example output: LoadOddsRequest [drawId=7, eventSet=null, gameTitle=..., gameId=...,
		// base text].
		return "LoadOddsRequest [drawId=" + drawId + ", eventSet=" + eventSet + ", " + super.toString() + "]";
	}

	@Override
	public Boolean getEventSet() {
		return eventSet;
	}

	public void setEventSet(Boolean eventSet) {
		this.eventSet = eventSet;
	}	
}
