/*
 * Info response for a roulette autospin carrying a boxed integer result and a boxed long credit,
 * both null until set; toString prints them in braces before the superclass text.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RouletteAutospinInfo extends AbstractCasinoGameInfo {
    /**
     * Boxed, so an unset result stays null and can be told apart from 0, unlike the primitive
     * fields in RouletteResultInfo, which default to 0.
     */
    private Integer result;
    private Long credit;

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public Long getCredit() {
		return credit;
	}

	public void setCredit(Long credit) {
		this.credit = credit;
	}

    @Override
	@GwtIncompatible
    public String toString() {
        return "RouletteAutospinInfo {result=" + result + ", credit=" + credit + ", " + super.toString() + "}";
    }
}
