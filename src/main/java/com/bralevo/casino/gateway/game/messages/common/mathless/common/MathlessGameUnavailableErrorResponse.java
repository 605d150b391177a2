/*
 * Reports a GameUnavailableError through AbstractCommonMathlessResponse. The numeric ID from
 * MessagesEnumCasino is tagged with the constant _type string declared below.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.GameUnavailableError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessGameUnavailableErrorResponse
		extends AbstractCommonMathlessResponse<GameUnavailableError>
{
	/**
	 * Type string that both constructors hand to the base class, so every instance carries it.
	 */
	public static final String _type = "com.pt.casino.platform.game.GameUnavailableError";
	public static final int ID = MessagesEnumCasino.CasinoMathlessGameUnavailableErrorResponse.getId();

	public MathlessGameUnavailableErrorResponse()
	{
		super( ID, _type);
	}

	public MathlessGameUnavailableErrorResponse( GameUnavailableError data)
	{
		super( ID, _type, data);
	}
}
