/*
 * Game request carrying a Double rate and an Integer betAll, which IDoubleHighCardRequest reads.
 * The no-argument constructor fixes the CasinoDoubleHighCardRequest ID, and the setters fill both
 * values, which stay null until set.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleHighCardRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class DoubleHighCardRequest extends AbstractGameRequest implements IDoubleHighCardRequest {

	private static final long serialVersionUID = 7296269683501821824L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardRequest.getId();

	/**
	 * rate is a Double here, while DoubleColorSuitRequest holds its rate as an Integer, so code
	 * handling both must not treat the two as the same type.
	 */
	private Double rate;
	private Integer betAll;

	public DoubleHighCardRequest() {
		super(ID);
	}

	@Override
	public Double getRate() {
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}

	@Override
	public Integer getBetAll() {
		return betAll;
	}

	public void setBetAll(Integer betAll) {
		this.betAll = betAll;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		return "DoubleHighCardRequest [rate=" + rate + ", betAll=" + betAll + "]";
	}
}
