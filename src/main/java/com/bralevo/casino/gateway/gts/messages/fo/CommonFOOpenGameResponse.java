/*
 * Successful open-game reply: the open-game response id goes out with a
 * CommonPojoFOOpenGameResponse payload held by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOOpenGameResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOOpenGameResponse extends DataResponseMessage<CommonPojoFOOpenGameResponse>{

	private static final long serialVersionUID = -2803866318351245082L;

	public static final int ID = MessagesEnumCasino.CasinoGtsOpenGameCommonFOResponse.getId();
	
	public CommonFOOpenGameResponse() {
		super(Integer.valueOf(ID));
	}
	
	public CommonFOOpenGameResponse(CommonPojoFOOpenGameResponse info) {
		// Pass the open-game data here; the no-arg form passes only the id.
		super(Integer.valueOf(ID), info);
	}
}
