/*
 * Tracks a remaining loss allowance in cents. The constructor sets the starting allowance, each
 * update adds a signed change, and the limit counts as reached once the balance falls below zero.
 */
package com.bralevo.gameplatform.regulations.uk.limit;

import com.bralevo.unified.commons.localization.I18N;

public class UKLossLimit implements IUKLimit {
    private long lossInCents;
    private final long totalBet;

    public UKLossLimit(long limit, long totalBet) {
        this.lossInCents = limit;
        this.totalBet = totalBet;
    }

    @Override
    public boolean isReached() {
        // Example: a limit of 500 followed by update(-600) leaves -100, so the limit is reached; a
        // balance of exactly 0 is not reached.
        return lossInCents < 0;
    }

    @Override
    public void update(long diffInCents) {
        this.lossInCents += diffInCents;
    }

    @Override
    public void setReached(boolean reached) {

    }

    @Override
    public void reset() {
        // The balance becomes 0 rather than the constructor value, so after reset any negative
        // update makes isReached true.
        this.lossInCents = 0;
    }

    @Override
    public int sortWeight() {
        return 1;
    }

    @Override
    public IUKLimit createCopy() {
        return new UKLossLimit(lossInCents, totalBet);
    }

    @Override
    public String toString() {
        return I18N.get("GAMEUI_AUTOPLAY_LOSS_LIMIT_REACHED");
    }
}
