/*
 * Detects a single win above a threshold in cents. Update keeps the largest change seen so far,
 * and isReached compares that maximum with the threshold. Reset zeroes both the maximum and the
 * threshold. The constructor value is also kept separately, and reset does not touch it; toString
 * formats that value as money for the message.
 */
package com.bralevo.gameplatform.regulations.uk.limit;

import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.unified.commons.localization.I18N;

public class UKSingleWinLimit implements IUKLimit {
    private long mSingleWinInCents;
    private long mDiffInCents;
    private long mPreviousWinInCents;

    public UKSingleWinLimit(long singleWin) {
        this.mSingleWinInCents = singleWin;
        this.mPreviousWinInCents = singleWin;
    }

    @Override
    public boolean isReached() {
        // Example: with a threshold of 1000, update(1500) stores 1500, which exceeds 1000, so the
        // limit is reached; a win of exactly 1000 is not.
        return mDiffInCents > 0 && (mDiffInCents > this.mSingleWinInCents);
    }

    @Override
    public void update(long diffInCents) {
        // Only a larger value replaces the stored one, so losses and smaller wins never lower the
        // maximum, which starts at 0.
        if (diffInCents > this.mDiffInCents) {
            this.mDiffInCents = diffInCents;
        }
    }

    @Override
    public void setReached(boolean reached) {
    }

    @Override
    public void reset() {
        mDiffInCents = 0;
        // With a threshold of 0, the next positive update makes the limit reached.
        mSingleWinInCents = 0;
    }

    @Override
    public int sortWeight() {
        return 1;
    }

    @Override
    public IUKLimit createCopy() {
        // The constructor sets both threshold fields, and the assignments that follow overwrite
        // them with this instance's current values, so a copy made after reset keeps its zero
        // threshold.
        UKSingleWinLimit copy = new UKSingleWinLimit(mSingleWinInCents);
        copy.mPreviousWinInCents = mPreviousWinInCents;
        copy.mSingleWinInCents = mSingleWinInCents;
        copy.mDiffInCents = mDiffInCents;
        return copy;
    }

    @Override
    public String toString() {
        String pattern = I18N.get("GAMEUI_AUTOPLAY_SINGLE_WIN_REACHED");
        // Converts cents to currency units before formatting, for example 2500 becomes 25.0.
        String money = NCGamePlatform.get().getLobby().formatMoney(mPreviousWinInCents / 100.0);
        return String.format(pattern, money);
    }
}
