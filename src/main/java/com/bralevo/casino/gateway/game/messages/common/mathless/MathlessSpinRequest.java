/*
 * Represents a plain spin request that adds nothing to AbstractCorrelationRequest and is
 * identified by its MessagesEnumCasino ID.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessSpinRequest
		extends AbstractCorrelationRequest
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessSpinRequest.getId();

	public MathlessSpinRequest()
	{
		super( ID);
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints fixed text, because the class keeps no state of its own.
		return "MathlessSpinRequest{}";
	}
}
