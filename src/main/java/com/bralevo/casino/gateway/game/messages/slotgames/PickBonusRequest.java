/*
 * Carries a list of pick strings for a slot pick-bonus request, read through
 * IPickBonusRequest.getPicks.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.IPickBonusRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class PickBonusRequest extends AbstractGameRequest implements IPickBonusRequest {

	private static final long serialVersionUID = 4406367609515299105L;
	public static final int ID = MessagesEnumCasino.CasinoPickBonusRequest.getId();

	/**
	 * Stays null until set; setPicks keeps the caller's list itself rather than a copy, so later
	 * changes to that list show through.
	 */
	private List<String> picks;

	public PickBonusRequest() {
		super(ID);
	}

	@Override
	public List<String> getPicks() {
		return picks;
	}

	public void setPicks(List<String> picks) {
		this.picks = picks;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Prints only the picks and leaves out the parent's text, e.g. "PickBonusRequest
		// [picks=[a, b]]".
		return "PickBonusRequest [picks=" + picks + "]";
	}
	
}
