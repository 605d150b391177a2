/*
 * Links the bonus-step response ID to a MathlessBonusStepInfo payload, which DataResponseMessage
 * stores and exposes.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessBonusStepInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessBonusStepResponse
		extends DataResponseMessage<MathlessBonusStepInfo>
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessBonusStepResponse.getId();

	/**
	 * Sets only the message ID and passes no payload to the base class.
	 */
	public MathlessBonusStepResponse()
	{
		super( ID);
	}

	public MathlessBonusStepResponse( MathlessBonusStepInfo data)
	{
		super( ID, data);
	}
}
