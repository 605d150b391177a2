/*
 * Carries a RealModeOnlyError payload as a common response, tagged with its MessagesEnumCasino ID
 * and the constant _type string.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.RealModeOnlyError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessRealModeOnlyErrorResponse
		extends AbstractCommonMathlessResponse<RealModeOnlyError>
{
	/**
	 * Given to the base class by both constructors, so every instance carries this type string.
	 */
	public static final String _type = "com.pt.casino.platform.game.RealModeOnlyError";
	public static final int ID = MessagesEnumCasino.CasinoMathlessRealModeOnlyErrorResponse.getId();

	public MathlessRealModeOnlyErrorResponse()
	{
		super( ID, _type);
	}

	public MathlessRealModeOnlyErrorResponse( RealModeOnlyError data)
	{
		super( ID, _type, data);
	}
}
