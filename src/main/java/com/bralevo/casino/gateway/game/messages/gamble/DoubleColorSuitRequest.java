/*
 * Game request carrying two Integer values, rate and pick, which the IDoubleColorSuitRequest
 * getters expose. The setters fill both values after the no-argument constructor fixes the ID.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleColorSuitRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class DoubleColorSuitRequest extends AbstractGameRequest implements IDoubleColorSuitRequest {

	private static final long serialVersionUID = -5886760040799778897L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleColorSuitRequest.getId();

	/**
	 * Both boxed, so null means unset; no range is enforced here.
	 */
	private Integer rate;
	private Integer pick;

	public DoubleColorSuitRequest() {
		super(ID);
	}

	@Override
	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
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
		// Leaves out super.toString(), so only rate and pick appear.
		return "DoubleColorSuitRequest [rate=" + rate + ", pick=" + pick + "]";
	}
}
