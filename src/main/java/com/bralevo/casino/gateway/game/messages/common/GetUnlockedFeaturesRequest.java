/*
 * Game request with no fields of its own: it carries only the CasinoGetUnlockedFeaturesRequest id,
 * and its toString prints fixed text without the superclass's fields.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class GetUnlockedFeaturesRequest extends AbstractGameRequest {

	public static final int ID = MessagesEnumCasino.CasinoGetUnlockedFeaturesRequest.getId();

	public GetUnlockedFeaturesRequest() {
		super(ID);
	}

	@GwtIncompatible
	@Override
	public String toString() {
		return "GetUnlockedFeaturesRequest[]";
	}

}
