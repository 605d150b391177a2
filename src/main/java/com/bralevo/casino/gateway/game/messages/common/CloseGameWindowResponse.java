/*
 * Response message carrying CloseGameWindowResponseInfo, identified by the
 * CasinoCloseGameWindowResponse enum id. The no-argument constructor gives the superclass only
 * that id, and the other constructor also hands over the given info.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.CloseGameWindowResponseInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CloseGameWindowResponse extends DataResponseMessage<CloseGameWindowResponseInfo> {

	private static final long serialVersionUID = 6946870215195152021L;

	public static final int ID = MessagesEnumCasino.CasinoCloseGameWindowResponse.getId();

	public CloseGameWindowResponse() {
		super(ID);
	}

	public CloseGameWindowResponse(CloseGameWindowResponseInfo value) {
		super(ID, value);
	}

}
