/*
 * Response message carrying DragonBonusPositionsInfo under the CasinoDragonBonusPositionsResponse
 * id. Both constructors hand that id to the superclass, and the one taking an argument also passes
 * the positions info as the payload.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.DragonBonusPositionsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonBonusPositionsResponse extends DataResponseMessage<DragonBonusPositionsInfo> {

	private static final long serialVersionUID = 6946870275795852020L;

	public static final int ID = MessagesEnumCasino.CasinoDragonBonusPositionsResponse.getId();

	public DragonBonusPositionsResponse() {
		super(ID);
	}

	public DragonBonusPositionsResponse(DragonBonusPositionsInfo value) {
		super(ID, value);
	}

}
