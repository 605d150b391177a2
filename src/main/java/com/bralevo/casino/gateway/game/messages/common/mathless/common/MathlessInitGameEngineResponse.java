/*
 * Wraps a MathlessInitGameEngineInfo payload as a common response, passing the numeric ID and the
 * fixed _type string to AbstractCommonMathlessResponse.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessInitGameEngineInfo;

public class MathlessInitGameEngineResponse
		extends AbstractCommonMathlessResponse<MathlessInitGameEngineInfo>
{
	/**
	 * Constant type string that goes with every instance of this response.
	 */
	public static final String _type = "com.pt.casino.platform.game.InitGameEngineResponse";
	public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameEngineResponse.getId();

	public MathlessInitGameEngineResponse()
	{
		super( ID, _type);
	}

	public MathlessInitGameEngineResponse( MathlessInitGameEngineInfo data)
	{
		super( ID, _type, data);
	}
}
