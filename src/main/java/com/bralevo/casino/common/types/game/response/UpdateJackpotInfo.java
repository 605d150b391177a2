/*
 * Carries a jackpot amount as a Long on top of the data inherited from AbstractCasinoGameInfo,
 * stored and read through a plain accessor pair.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class UpdateJackpotInfo extends AbstractCasinoGameInfo {

    /**
     * Null until setJackpotAmount runs; the no-argument constructor leaves it unset.
     */
    private Long jackpotAmount;

    public UpdateJackpotInfo() {
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Puts the superclass's toString after the amount, inside the same brackets.
        StringBuilder builder = new StringBuilder();
        builder.append("UpdateJackpotInfo [jackpotAmount=");
        builder.append(jackpotAmount);
        builder.append(", ").append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    public Long getJackpotAmount() {
        return jackpotAmount;
    }

    public void setJackpotAmount(Long jackpotAmount) {
        this.jackpotAmount = jackpotAmount;
    }
}
