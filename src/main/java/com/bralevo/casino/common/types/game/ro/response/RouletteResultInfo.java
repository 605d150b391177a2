/*
 * Info response for a roulette result holding a primitive int result and a primitive long credit;
 * both default to 0 and can never be null. toString prints them in brackets before the superclass
 * text.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RouletteResultInfo extends AbstractCasinoGameInfo {
    /**
     * Primitive, so an unset result reads as 0, and callers cannot tell it apart from a result
     * that was set to 0.
     */
    private int result;
    private long credit;

    public int getResult() {
        return result;
    }

    public long getCredit() {
        return credit;
    }

    public void setResult(final int result) {
		this.result = result;
	}

	public void setCredit(final long credit) {
		this.credit = credit;
	}

	@Override
	@GwtIncompatible
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RouletteResultInfo [");
        // The append overloads print the numbers as they are: result 17 with credit 500 gives
        // result=17, credit=500.
        builder.append("result=").append(result);
        builder.append(", credit=").append(credit);
        builder.append(", ").append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
