/*
 * Info response that adds no fields of its own and is used for the collect step; it only overrides
 * toString to label the superclass text.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class DoubleCollectInfo extends AbstractCasinoGameInfo {

    @GwtIncompatible
	@Override
	public String toString() {
        StringBuilder builder = new StringBuilder();
        // The superclass text is wrapped as DoubleCollectInfo [ ... ] with no fields of its own in
        // between.
        builder.append("DoubleCollectInfo [").append(super.toString()).append("]");
        return builder.toString();
    }
}
