/*
 * Returns a MathlessGetGameLimitsInfo payload as a common response, tagged with the
 * limits-response ID and the fixed _type string.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessGetGameLimitsInfo;

public class MathlessGetGameLimitsResponse
		extends AbstractCommonMathlessResponse<MathlessGetGameLimitsInfo>
{
	/**
	 * Type string given to AbstractCommonMathlessResponse by both constructors.
	 */
	public static final String _type = "com.pt.casino.platform.limits.GetGameLimitsResponse";
	public static final int ID = MessagesEnumCasino.CasinoMathlessGetGameLimitsResponse.getId();

	public MathlessGetGameLimitsResponse()
	{
		super( ID, _type);
	}

	public MathlessGetGameLimitsResponse( MathlessGetGameLimitsInfo data)
	{
		super( ID, _type, data);
	}
}
