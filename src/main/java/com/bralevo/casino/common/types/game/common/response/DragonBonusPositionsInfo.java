/*
 * Adds no fields to AbstractCasinoGameInfo, and its toString always returns the same fixed text
 * with an empty bracket pair, showing none of the inherited state.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class DragonBonusPositionsInfo extends AbstractCasinoGameInfo {

	@Override
	@GwtIncompatible
	public String toString() {
		return new StringBuilder().append(
				"DragonBonusPositionsInfo [").append(
				"]").toString();
	}

}
