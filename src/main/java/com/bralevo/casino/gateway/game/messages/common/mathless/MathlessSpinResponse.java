/*
 * Links the spin response ID to a MathlessSpinInfo payload stored by DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessSpinResponse
		extends DataResponseMessage<MathlessSpinInfo>
{
	public static final int ID = MessagesEnumCasino.CasinoMathlessSpinResponse.getId();

	public MathlessSpinResponse()
	{
		super( ID);
	}

	public MathlessSpinResponse( MathlessSpinInfo data)
	{
		super( ID, data);
	}
}
