/*
 * Orders round wins for sorting with the highest payout first, using a pluggable payout comparator
 * that defaults to PayoutComparator. Wins whose payouts compare equal are ordered by ascending
 * line number.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;

import java.util.Comparator;

/**
 * Compares two round wins.
 * Wins with bigger payout is greater.
 */
public class RoundWinComparator implements Comparator<RoundWin> {

    protected Comparator<IPayout> payoutComparator;

    public RoundWinComparator() {
        this(new PayoutComparator());
    }

    public RoundWinComparator(Comparator<IPayout> payoutComparator) {
        this.payoutComparator = payoutComparator;
    }

    @Override
	public int compare(RoundWin w1, RoundWin w2) {
        // The arguments are swapped so that a bigger payout sorts earlier: with multiplier 2 for
        // w1 and 1 for w2, the result is -1.
        int result = payoutComparator.compare(w2.getPayout(), w1.getPayout());
        if (result == 0 && w1 != null && w2 != null) {
            result = (int) Math.signum(w1.getLineNumber() - w2.getLineNumber());
        }
        return result;
    }
}
