/*
 * Game request carrying one Integer, pick, which IDoubleHighCardPickRequest reads. The no-argument
 * constructor fixes the CasinoDoubleHighCardPickRequest ID, and setPick fills the value, which is
 * null until set.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleHighCardPickRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class DoubleHighCardPickRequest extends AbstractGameRequest implements IDoubleHighCardPickRequest {

	private static final long serialVersionUID = 7239774838300899662L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardPickRequest.getId();

	/**
	 * No range check here; any Integer, including null, is accepted.
	 */
	private Integer pick;

	public DoubleHighCardPickRequest() {
		super(ID);
	}

	@Override
	public Integer getPick() {
		return pick;
	}

	public void setPick(Integer pick) {
		this.pick = pick;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Shows pick only, without super.toString().
		return "DoubleHighCardPickRequest [pick=" + pick + "]";
	}
}
