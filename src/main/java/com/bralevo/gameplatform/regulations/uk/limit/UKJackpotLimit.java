/*
 * A limit that counts as reached only when set so from outside: update ignores money changes,
 * reset clears the flag, and its weight of 2 sorts it ahead of the weight-1 limits under
 * UKLimitComparator.
 */
package com.bralevo.gameplatform.regulations.uk.limit;

import com.bralevo.unified.commons.localization.I18N;

public class UKJackpotLimit implements IUKLimit {

    private boolean mJackPotWon = false;

    @Override
    public boolean isReached() {
        return mJackPotWon;
    }

    @Override
    public void update(long diffInCents) {

    }

    @Override
    public void setReached(boolean reached) {
        this.mJackPotWon = reached;
    }

    @Override
    public void reset() {
        mJackPotWon = false;
    }

    @Override
    public int sortWeight() {
        return 2;
    }

    @Override
    public IUKLimit createCopy() {
        UKJackpotLimit copy = new UKJackpotLimit();
        copy.mJackPotWon = mJackPotWon;
        return copy;
    }

    @Override
    public String toString() {
        return I18N.get("GAMEUI_AUTOPLAY_JACKPOT_WON");
    }
}
