/*
 * Represents an init-game request whose only content is the correlation data inherited from
 * AbstractCorrelationRequest, sent under its MessagesEnumCasino ID.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessInitGameRequest
		extends AbstractCorrelationRequest
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameRequest.getId();

	public MathlessInitGameRequest()
	{
		super( ID);
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints fixed text, because no fields are added here.
		return "CommonInitGameRequest{}";
	}
}
