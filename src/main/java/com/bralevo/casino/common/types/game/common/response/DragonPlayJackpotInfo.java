/*
 * Declares no fields beyond AbstractCasinoGameInfo, and toString returns the same fixed text on
 * every call without printing inherited values.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class DragonPlayJackpotInfo extends AbstractCasinoGameInfo {

	@Override
	@GwtIncompatible
	public String toString() {
		return new StringBuilder().append(
				"DragonPlayJackpotInfo [").append(
				"]").toString();
	}

}
