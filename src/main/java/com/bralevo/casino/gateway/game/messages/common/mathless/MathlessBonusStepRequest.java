/*
 * Represents a bonus-step request that adds no fields to the correlation data in
 * AbstractCorrelationRequest. Its message ID is read once from MessagesEnumCasino when the class
 * is initialised.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessBonusStepRequest
		extends AbstractCorrelationRequest
{

	public static final int ID = MessagesEnumCasino.CasinoMathlessBonusStepRequest.getId();

	public MathlessBonusStepRequest()
	{
		super( ID);
	}

	@Override
	@GwtIncompatible
	public String toString()
	{
		// Prints fixed text, because the class holds no state of its own.
		return "CommonBonusStepRequest{}";
	}
}
