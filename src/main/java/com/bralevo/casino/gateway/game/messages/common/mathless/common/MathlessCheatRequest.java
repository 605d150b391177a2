/*
 * Carries a single cheat string as a common request. The numeric ID and the fixed _type string go
 * to AbstractCommonMathlessRequest, and toString appends the base class's own text after this
 * class's field.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessCheatRequest
		extends AbstractCommonMathlessRequest
{

	public static final String _type = "com.pt.casino.platform.game.CheatRequest";
	public static final int ID = MessagesEnumCasino.CasinoMathlessCheatRequest.getId();

	/**
	 * Free-form text, stored and returned as given, with no checking.
	 */
	private String cheat;


	public MathlessCheatRequest()
	{
		super( ID, _type);
	}

	public String getCheat()
	{
		return cheat;
	}

	public void setCheat( String cheat)
	{
		this.cheat = cheat;
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints this class's field first and then the base class's description, joined by ", ".
		return "MathlessCheatRequest [cheat=" + cheat + "], " + super.toString();
	}

}
