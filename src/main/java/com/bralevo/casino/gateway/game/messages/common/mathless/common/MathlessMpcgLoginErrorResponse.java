/*
 * Carries an MpcgLoginError payload as a common response, tagged with its MessagesEnumCasino ID
 * and the constant _type string.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.MpcgLoginError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessMpcgLoginErrorResponse
		extends AbstractCommonMathlessResponse<MpcgLoginError>
{
	/**
	 * Type string passed to the base class by both constructors.
	 */
	public static final String _type = "com.pt.casino.platform.game.gpgame.MpcgLoginError";
	public static final int ID = MessagesEnumCasino.CasinoMathlessMpcgLoginErrorResponse.getId();

	public MathlessMpcgLoginErrorResponse()
	{
		super( ID, _type);
	}

	public MathlessMpcgLoginErrorResponse( MpcgLoginError data)
	{
		super( ID, _type, data);
	}
}
