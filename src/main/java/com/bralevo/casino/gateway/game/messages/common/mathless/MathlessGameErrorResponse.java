/*
 * Sends a CorrelationGameError back as the payload of a DataResponseMessage, tagged with the
 * game-error response ID from MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.CorrelationGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessGameErrorResponse
		extends DataResponseMessage<CorrelationGameError>
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessGameErrorResponse.getId();

	public MathlessGameErrorResponse()
	{
		super( ID);
	}

	/**
	 * Passes the error object to the base class together with the fixed ID.
	 */
	public MathlessGameErrorResponse( CorrelationGameError data)
	{
		super( ID, data);
	}
}
