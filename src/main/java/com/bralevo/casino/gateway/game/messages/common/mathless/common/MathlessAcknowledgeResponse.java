/*
 * Builds an acknowledgement response around a MathlessAcknowledgeInfo payload. Both constructors
 * give AbstractCommonMathlessResponse the numeric ID and the fixed _type string, so the two always
 * travel together.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessAcknowledgeInfo;

public class MathlessAcknowledgeResponse
		extends AbstractCommonMathlessResponse<MathlessAcknowledgeInfo>
{
	/**
	 * Constant type string sent to the base class with every instance, alongside the numeric ID.
	 */
	public static final String _type = "com.pt.casino.common.AckResponse";
	public static final int ID = MessagesEnumCasino.CasinoMathlessAcknowledgeResponse.getId();

	public MathlessAcknowledgeResponse()
	{
		super( ID, _type);
	}

	/**
	 * Same ID and type string as the no-argument form, with the payload added.
	 */
	public MathlessAcknowledgeResponse( MathlessAcknowledgeInfo data)
	{
		super( ID, _type, data);
	}
}
