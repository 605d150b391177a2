/*
 * Response message carrying UnlockedFeaturesInfo, identified by the
 * CasinoGetUnlockedFeaturesResponse id. The second constructor passes the given info to the
 * superclass along with that id, and the first passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.UnlockedFeaturesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetUnlockedFeaturesResponse extends DataResponseMessage<UnlockedFeaturesInfo> {

	public static final int ID = MessagesEnumCasino.CasinoGetUnlockedFeaturesResponse.getId();

	public GetUnlockedFeaturesResponse() {
		super(ID);
	}

	public GetUnlockedFeaturesResponse(UnlockedFeaturesInfo value) {
		super(ID, value);
	}

}
