/*
 * Links the init-game response ID to a MathlessInitGameInfo payload kept by DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessInitGameResponse
		extends DataResponseMessage<MathlessInitGameInfo>
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameResponse.getId();

	public MathlessInitGameResponse()
	{
		super( ID);
	}

	/**
	 * Supplies the payload together with the fixed ID in a single base-class call.
	 */
	public MathlessInitGameResponse( MathlessInitGameInfo data)
	{
		super( ID, data);
	}
}
