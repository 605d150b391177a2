/*
 * Wraps a MathlessOpenGameWindowInfo payload as a common response, handing the ID and the fixed
 * _type string to AbstractCommonMathlessResponse.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessOpenGameWindowInfo;

public class MathlessOpenGameWindowResponse
		extends AbstractCommonMathlessResponse<MathlessOpenGameWindowInfo>
{
	/**
	 * Type string that both constructors pass along with the ID.
	 */
	public static final String _type = "com.pt.casino.platform.game.OpenGameWindowResponse";
	public static final int ID = MessagesEnumCasino.CasinoMathlessOpenGameWindowResponse.getId();

	public MathlessOpenGameWindowResponse()
	{
		super( ID, _type);
	}

	public MathlessOpenGameWindowResponse( MathlessOpenGameWindowInfo data)
	{
		super( ID, _type, data);
	}
}
