/*
 * Sends an ordered list of login parameters as a common engine-init request. The ID and _type
 * string go to AbstractCommonMathlessRequest, and toString prints the list before the base class's
 * text.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

import java.util.LinkedList;

public class MathlessInitGameEngineRequest
		extends AbstractCommonMathlessRequest
{
	public static final String _type = "com.pt.casino.platform.game.InitGameEngineRequest";
	public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameEngineRequest.getId();

	/**
	 * Kept as the same LinkedList object the caller passed in, so later changes to that list show
	 * up here.
	 */
	private LinkedList<String> loginParameters;


	public MathlessInitGameEngineRequest()
	{
		super( ID, _type);
	}

	/**
	 * Returns the stored list itself rather than a copy, so callers can change it in place.
	 */
	public LinkedList<String> getLoginParameters()
	{
		return loginParameters;
	}

	public void setLoginParameters( LinkedList<String> loginParameters)
	{
		this.loginParameters = loginParameters;
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints the list with its own toString, or prints null if it was never set.
		return "MathlessInitGameEngineRequest [loginParameters=" + loginParameters + "], " + super.toString();
	}

}
