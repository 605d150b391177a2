/*
 * Links the empty-response ID to a MathlessEmptyInfo payload held by DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessEmptyInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessEmptyResponse
		extends DataResponseMessage<MathlessEmptyInfo>
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessEmptyResponse.getId();

	/**
	 * Only the ID is set here; the other constructor also supplies the payload.
	 */
	public MathlessEmptyResponse()
	{
		super( ID);
	}

	public MathlessEmptyResponse( MathlessEmptyInfo data)
	{
		super( ID, data);
	}
}
