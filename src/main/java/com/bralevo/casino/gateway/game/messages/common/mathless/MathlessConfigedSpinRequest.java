/*
 * Asks for a spin with a caller-chosen coin size and total bet. Both values sit beside the
 * correlation data kept by AbstractCorrelationRequest, and the numeric ID comes from
 * MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessConfigedSpinRequest
		extends AbstractCorrelationRequest
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessConfigedSpinRequest.getId();

	/**
	 * This field and totalBet are boxed Longs, so an unset value stays null instead of becoming 0.
	 */
	private Long coinSize;

	private Long totalBet;


	public MathlessConfigedSpinRequest()
	{
		super( ID);
	}

	public Long getTotalBet()
	{
		return totalBet;
	}

	public void setTotalBet( Long totalBet)
	{
		this.totalBet = totalBet;
	}

	public Long getCoinSize()
	{
		return coinSize;
	}

	public void setCoinSize( Long coinSize)
	{
		this.coinSize = coinSize;
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints totalBet before coinSize. For example, totalBet 500 and coinSize 10 give
		// "totalBet=500, coinSize=10" inside the braces, and an unset field prints as null.
		final StringBuilder sb = new StringBuilder( "CommonConfigedSpinRequest{");
		sb.append( "totalBet=").append( totalBet);
		sb.append( ", coinSize=").append( coinSize);
		sb.append( '}');
		return sb.toString();
	}
}
