/*
 * Sends a chosen limits identifier as a common request, with the ID and _type string passed to
 * AbstractCommonMathlessRequest through its two-argument constructor.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessSetGameLimitsRequest
		extends AbstractCommonMathlessRequest
{
	public static final String _type = "com.pt.casino.platform.limits.SetGameLimitsRequest";
	public static final int ID = MessagesEnumCasino.CasinoMathlessSetGameLimitsRequest.getId();

	/**
	 * A String identifier that is stored exactly as set, with no parsing or checks.
	 */
	private String limitsId;


	public MathlessSetGameLimitsRequest()
	{
		super( ID, _type);
	}

	public String getLimitsId()
	{
		return limitsId;
	}

	public void setLimitsId( String limitsId)
	{
		this.limitsId = limitsId;
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints limitsId, or null when it is unset, followed by the base class's description
		// after ", ".
		return "MathlessSetGameLimitsRequest [limitsId=" + limitsId + "], " + super.toString();
	}

}
