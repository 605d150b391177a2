/*
 * Response message carrying GenericGameInfo under the CasinoGenericGameResponse id. It can be
 * built empty, or with the info, which goes to the superclass along with that id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.GenericGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GenericGameResponse extends DataResponseMessage<GenericGameInfo> {

	public static final int ID = MessagesEnumCasino.CasinoGenericGameResponse.getId();

	public GenericGameResponse() {
		super(ID);
	}

	public GenericGameResponse(GenericGameInfo value) {
		super(ID, value);
	}

}
