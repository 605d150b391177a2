/*
 * Asks to open a game window, described by a game code, a game tech string and a
 * wrapped-string-protocol flag. The numeric ID and _type string go to
 * AbstractCommonMathlessRequest, and toString lists the three fields before the base class's text.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessOpenGameWindowRequest
		extends AbstractCommonMathlessRequest
{
	public static final String _type = "com.pt.casino.platform.game.OpenGameWindowRequest";
	public static final int ID = MessagesEnumCasino.CasinoMathlessOpenGameWindowRequest.getId();

	/**
	 * Neither this field nor gameTech is checked, so either may be null.
	 */
	private String gameCode;

	private String gameTech;

	/**
	 * A boxed Boolean, so it has three states: null when never set, true, or false.
	 */
	private Boolean wrappedStringProtocol;


	public MathlessOpenGameWindowRequest()
	{
		super( ID, _type);
	}

	public String getGameCode()
	{
		return gameCode;
	}

	public void setGameCode( String gameCode)
	{
		this.gameCode = gameCode;
	}

	public String getGameTech()
	{
		return gameTech;
	}

	public void setGameTech( String gameTech)
	{
		this.gameTech = gameTech;
	}

	public Boolean getWrappedStringProtocol()
	{
		return wrappedStringProtocol;
	}

	public void setWrappedStringProtocol( Boolean wrappedStringProtocol)
	{
		this.wrappedStringProtocol = wrappedStringProtocol;
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints the fields in a fixed order: gameCode, then gameTech, then wrappedStringProtocol.
		// Unset values show as null, and the base class's description follows after ", ".
		return "MathlessOpenGameWindowRequest [gameCode=" + gameCode + ", gameTech=" + gameTech
				+ ", wrappedStringProtocol=" + wrappedStringProtocol + "], " + super.toString();
	}

}
