/*
 * Response type with no fields of its own; toString only wraps the parent's output in brackets.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class SetSessionLimitsInfo extends AbstractCasinoGameInfo {
	
	@GwtIncompatible
	@Override
    public String toString() {
        return "SetSessionLimitsInfo[" + super.toString() + "]";
    }
}
