/*
 * Info response for adding a roulette coin; it has no fields and its toString returns a fixed
 * label.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RouletteAddCoinInfo extends AbstractCasinoGameInfo {
    public RouletteAddCoinInfo() {
    }

    @Override
    @GwtIncompatible
	public String toString() {
        // Fixed text: unlike most info types here, no superclass text is appended.
        return "RouletteAddCoinInfo[]";
    }
}
