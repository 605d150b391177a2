package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * Free-spin state; counts are boxed and may be null until set, and wonSoFar is in whole cents.
 */
public class SetFreegameModeComponent implements IData {
    private Integer remaining;
    private Integer total;
    private Integer multiplier;
    private Long wonSoFar;

    /**
     * Required
     * Number of free spins remaining
     *
     * @return {@link #remaining}
     */
    public Integer getRemaining() {
        return remaining;
    }

    /**
     * Nothing here keeps remaining at or below total; e.g. 3 remaining of 10 total means 7 spins
     * played.
     */
    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }

    /**
     * Required
     * Total number of free spins
     *
     * @return {@link #total}
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Required
     * Multiplier, if any
     *
     * @return {@link #multiplier}
     */
    public Integer getMultiplier() {
        return multiplier;
    }

    /**
     * Marked required though described as "if any", so callers should expect a value even when no
     * multiplier applies.
     */
    public void setMultiplier(Integer multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Required
     * Amount won in the free spins feature up to the current spin<br>
     * In cents (only integers are allowed)
     *
     * @return {@link #wonSoFar}
     */
    public Long getWonSoFar() {
        return wonSoFar;
    }

    /**
     * Running amount up to the current spin, e.g. 120 and then 200 after another 80-cent win.
     */
    public void setWonSoFar(Long wonSoFar) {
        this.wonSoFar = wonSoFar;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("SetFreegameModeComponent{");
        sb.append("remaining=").append(remaining);
        sb.append(", total=").append(total);
        sb.append(", multiplier=").append(multiplier);
        sb.append(", wonSoFar=").append(wonSoFar);
        sb.append('}');
        return sb.toString();
    }
}
