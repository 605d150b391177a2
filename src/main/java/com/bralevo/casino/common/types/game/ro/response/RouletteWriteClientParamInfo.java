/*
 * Info response for writing client parameters in roulette; it holds no state of its own and only
 * overrides toString to include the superclass text.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RouletteWriteClientParamInfo extends AbstractCasinoGameInfo {
    /**
     * Explicit empty constructor; the class has no fields to set.
     */
    public RouletteWriteClientParamInfo() {
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "RouletteWriteClientParamInfo {, " + super.toString() + "}";
    }
}
