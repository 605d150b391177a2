/*
 * Response message carrying DragonPlayJackpotInfo, identified by the
 * CasinoDragonPlayJackpotResponse enum id. The no-argument constructor sends only the id to the
 * superclass, and the other also sends the given info.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.DragonPlayJackpotInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonPlayJackpotResponse extends DataResponseMessage<DragonPlayJackpotInfo> {

	private static final long serialVersionUID = -5005219295091881724L;

	public static final int ID = MessagesEnumCasino.CasinoDragonPlayJackpotResponse.getId();

	public DragonPlayJackpotResponse() {
		super(ID);
	}

	public DragonPlayJackpotResponse(DragonPlayJackpotInfo value) {
		super(ID, value);
	}

}
