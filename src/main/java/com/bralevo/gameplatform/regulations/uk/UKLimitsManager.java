package com.bralevo.gameplatform.regulations.uk;

import android.content.Context;

import com.bralevo.gameplatform.regulations.uk.limit.IUKLimit;
import com.bralevo.gameplatform.regulations.uk.limit.UKJackpotLimit;
import com.bralevo.gameplatform.regulations.uk.limit.UKLossLimit;
import com.bralevo.gameplatform.regulations.uk.limit.UKSingleWinLimit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the autoplay limits by id, at most one per id, and remembers which were reached at the
 * last check.
 */
public class UKLimitsManager {

    static final int ID_LOSS = 1;
    static final int ID_JACK_WON = 2;
    static final int ID_SINGLE_WIN = 3;

    private final Context context;
    /**
     * Keyed by ID_LOSS, ID_JACK_WON and ID_SINGLE_WIN; init clears it, so it never mixes settings
     * from two autoplay runs.
     */
    private Map<Integer, IUKLimit> mLimits = new HashMap<>();
    private final List<IUKLimit> reachedLimits = new ArrayList<>();

    public UKLimitsManager(Context context) {
        this.context = context;
    }

    /**
     * Call in onStartAutoPlay
     * ONLY when Autoplay MDA Enable = Yes
     */
    public void init(long lossLimitInCents, long singleWinLimitInCents, boolean singleWinOn, boolean jackPotWinOn, long totalBet) {
        // Reset first so limits from a previous run cannot stay in the map.
        reset();

        // The loss limit is always added; jackpot and single-win limits only when switched on.
        mLimits.put(ID_LOSS, new UKLossLimit(lossLimitInCents, totalBet));

        if (jackPotWinOn) {
            mLimits.put(ID_JACK_WON, new UKJackpotLimit());
        }

        if (singleWinOn) {
            mLimits.put(ID_SINGLE_WIN, new UKSingleWinLimit(singleWinLimitInCents));
        }
    }

    /**
     * Update limits internal state
     *
     * @param winOrLossInCents +- cents value
     */
    public void updateLimitsWithDiff(long winOrLossInCents) {
        // Every active limit sees the same signed diff; each limit decides how it counts it.
        for (Map.Entry<Integer, IUKLimit> e : mLimits.entrySet()) {
            e.getValue().update(winOrLossInCents);
        }
    }

    /**
     * Update JackPot won, because :
     * - jackpot won is processed by platform, so easy to handle in single place for all games
     * - there is no easy way to identify jackpot in updateLimitsWhidDiff() function.
     */
    public void updateJackpotWon(boolean isWon) {
        IUKLimit jack = mLimits.get(ID_JACK_WON);
        // Does nothing when the jackpot limit was not enabled in init.
        if (jack != null) {
            jack.setReached(isWon);
        }
    }

    /**
     * Check if any limit has been reached
     *
     * @return flag is some limit was reeached
     */
    public boolean isLimitReached() {
        boolean isReached = false;
        // Rebuilt on every call, so getReachedLimits reflects only the latest check.
        reachedLimits.clear();
        for (Map.Entry<Integer, IUKLimit> e : mLimits.entrySet()) {
            IUKLimit limit = e.getValue();
            if (limit.isReached()) {
                isReached = true; // do not break, we need all reached limits
                reachedLimits.add(limit);
            }
        }
        return isReached;
    }

    /**
     * Call on Stop autoPlayCalled
     */
    public void reset() {
        for (Map.Entry<Integer, IUKLimit> e : mLimits.entrySet()) {
            e.getValue().reset();
        }
        mLimits.clear();
    }

    /**
     * @return list of reached limits, valid if isLimitReeached() == true
     */
    public List<IUKLimit> getReachedLimits() {
        // Returns a copy so callers can sort or change it without touching the internal list.
        return new ArrayList<>(reachedLimits);
    }

    public List<IUKLimit> getLimits() {
        List<IUKLimit> limitsCopy = new ArrayList<>();
        for (Map.Entry<Integer, IUKLimit> e : mLimits.entrySet()) {
            // Copies let callers try an update without changing the live limits.
            limitsCopy.add(e.getValue().createCopy());
        }
        return limitsCopy;
    }
}
