/*
 * Wraps an ErrResponse payload as a common response. The numeric ID and the fixed _type string
 * both go to AbstractCommonMathlessResponse.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.ErrResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessErrResponse
		extends AbstractCommonMathlessResponse<ErrResponse>
{
	public static final String _type = "com.pt.casino.error.ErrResponse";
	public static final int ID = MessagesEnumCasino.CasinoMathlessErrResponse.getId();

	public MathlessErrResponse()
	{
		super( ID, _type);
	}

	/**
	 * Adds the error payload to the same ID and type pair that the no-argument constructor uses.
	 */
	public MathlessErrResponse( ErrResponse data)
	{
		super( ID, _type, data);
	}
}
