/*
 * Response message carrying UKRealityCheckResponsibleGamingInfo, with its id taken from the casino
 * enum. The no-argument constructor builds it without a payload, and the other passes the given
 * value to the superclass with that id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class UKRealityCheckResponsibleGamingResponse extends DataResponseMessage<UKRealityCheckResponsibleGamingInfo> {

	private static final long serialVersionUID = -1221393859748673549L;

	
	public static final int ID = MessagesEnumCasino.CasinoUKRealityCheckResponsibleGamingResponse.getId();

	public UKRealityCheckResponsibleGamingResponse() {
		super(ID);
	}
	
	public UKRealityCheckResponsibleGamingResponse(UKRealityCheckResponsibleGamingInfo value) {
		super(ID, value);
	}

}
