/*
 * Data record holding a minimum and a maximum bet as nullable Long values.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class LimitsData implements IData {
    private Long minBet;
    private Long maxBet;
    
    /**
     * The no-arg constructor leaves both bounds null so they can be filled through the setters.
     */
    public LimitsData() {
        super();
    }
    
    /**
     * Stores both bounds as given; nothing here checks that minBet is at most maxBet or that
     * either is non-null.
     */
    public LimitsData(Long minBet, Long maxBet) {
        super();
        this.minBet = minBet;
        this.maxBet = maxBet;
    }


    public Long getMinBet() {
        return minBet;
    }

    public void setMinBet(Long minBet) {
        this.minBet = minBet;
    }

    public Long getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(Long maxBet) {
        this.maxBet = maxBet;
    }

    @GwtIncompatible 
    @Override
    public String toString() {
        return "LimitsData [minBet=" + minBet + ", maxBet=" + maxBet + "]";
    }
}
