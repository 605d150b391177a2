/*
 * Requests the limits for one game code. Unlike the other common requests, it calls
 * AbstractCommonMathlessRequest with a third argument, false, next to the ID and the _type string.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessGetGameLimitsRequest
		extends AbstractCommonMathlessRequest
{
	public static final String _type = "com.pt.casino.platform.limits.GetGameLimitsRequest";
	public static final int ID = MessagesEnumCasino.CasinoMathlessGetGameLimitsRequest.getId();

	/**
	 * Not checked, so it may be null or empty when sent.
	 */
	private String gameCode;

	public MathlessGetGameLimitsRequest()
	{
		// Uses the three-argument base constructor with false, whereas the other common requests
		// use the two-argument form.
		super( ID, _type, false);
	}


	public String getGameCode()
	{
		return gameCode;
	}

	public void setGameCode( String gameCode)
	{
		this.gameCode = gameCode;
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		return "MathlessGetGameLimitsRequest [gameCode=" + gameCode + "], " + super.toString();
	}

}
