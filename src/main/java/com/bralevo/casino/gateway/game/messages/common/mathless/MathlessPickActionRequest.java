/*
 * Carries a single PickAction choice on top of the correlation data from
 * AbstractCorrelationRequest. getActionStr offers a lower-case text form of that choice, while
 * toString shows the raw value.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessPickActionRequest
		extends AbstractCorrelationRequest
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessPickActionRequest.getId();

	/**
	 * May be null until setAction is called, and both getActionStr and toString allow for that.
	 */
	private PickAction action;


	public MathlessPickActionRequest()
	{
		super( ID);
	}

	public PickAction getAction()
	{
		return action;
	}

	public void setAction( PickAction action)
	{
		this.action = action;
	}

	/**
	 * Lower-cases the enum constant's name, so a constant named ABC would give "abc". A null
	 * action gives an empty string instead of throwing.
	 */
	public String getActionStr()
	{
		return ( action != null) ? action.name().toLowerCase() : "";
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// String concatenation prints the action, so an unset action appears as 'null' between the
		// quotes.
		final StringBuilder sb = new StringBuilder( "CommonPickActionRequest{");
		sb.append( "action='").append( action).append( '\'');
		sb.append( '}');
		return sb.toString();
	}
}
