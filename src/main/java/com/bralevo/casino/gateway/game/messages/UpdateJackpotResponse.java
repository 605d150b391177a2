/*
 * Response message carrying UpdateJackpotInfo under the id of the CasinoUpdateJackpotResponse enum
 * entry. It can be built empty, or with the info value, which goes straight to the superclass
 * constructor.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.UpdateJackpotInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class UpdateJackpotResponse extends DataResponseMessage<UpdateJackpotInfo> {

	private static final long serialVersionUID = 8002755065033376543L;

	public static final int ID = MessagesEnumCasino.CasinoUpdateJackpotResponse.getId();

	public UpdateJackpotResponse() {
		super(ID);
	}

	public UpdateJackpotResponse(UpdateJackpotInfo value) {
		super(ID, value);
	}

}
