package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Contribution settings, held as Doubles: a fraction rate and a cap per spin.
 */
public class DragonRouletteConfig extends AbstractCasinoGameInfo {
    private Double contributionRate;
    private Double contributionCap;

    /**
     * Required
     * The rate for giving contribution
     * Example - contributionRate = 0.02 -  the player will contribute 2% of every bet he makes
     *
     * @return {@link #contributionRate}
     */
    public Double getContributionRate() {
        return contributionRate;
    }

    /**
     * The rate is a fraction, not a percent: 0.02 means 2% of each bet, so a 50-credit bet
     * contributes 1.
     */
    public void setContributionRate(Double contributionRate) {
        this.contributionRate = contributionRate;
    }

    /**
     * Required
     * The cap of that player can contribute in a single spin
     * Example - contributionCap = 2 - the maximum the player can contribute in a single spin is 2 credits
     *
     * @return {@link #contributionCap}
     */
    public Double getContributionCap() {
        return contributionCap;
    }

    /**
     * The cap bounds each spin's contribution: with rate 0.02 and cap 2, a 200-credit bet
     * contributes 2, not 4.
     */
    public void setContributionCap(Double contributionCap) {
        this.contributionCap = contributionCap;
    }

    @GwtIncompatible
    public String toString() {
        return "DragonRouletteConfig{" +
                "contributionRate=" + contributionRate +
                ", contributionCap=" + contributionCap +
                '}';
    }
}
