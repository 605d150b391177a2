/*
 * Info response listing free spins bonus coin sizes as strings; toString prints the list and then
 * the parent's text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.List;

public class FreeSpinsBonusCoinsizeInfo extends AbstractCasinoGameInfo {
    /**
     * The coin sizes are strings, not numbers, and the setter keeps the caller's list reference.
     */
    private List<String> fsbCoinsize;

    public List<String> getFsbCoinsize() {
        return fsbCoinsize;
    }

    public void setFsbCoinsize(List<String> fsbCoinsize) {
        this.fsbCoinsize = fsbCoinsize;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FreeSpinsBonusCoinsizeInfo [fsbCoinsize=");
        builder.append(fsbCoinsize);
        builder.append(", ").append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
