/*
 * Data record pairing a coin size with a jackpot amount, both held as nullable Long values.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class JackpotUpdates implements IData {

    /**
     * Both fields are whole numbers with no unit fixed in this class, and they stay null until
     * their setters run.
     */
    private Long coinSize;

    private Long jackpot;

    public Long getCoinSize() {
        return coinSize;
    }

    public Long getJackpot() {
        return jackpot;
    }

    public void setCoinSize(Long coinSize) {
        this.coinSize = coinSize;
    }

    public void setJackpot(Long jackpot) {
        this.jackpot = jackpot;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "JackpotUpdates [coinSize=" + coinSize + ", " + "jackpot=" + jackpot + "]";
    }

}
