/*
 * Orders round wins so that the best payout comes first, using a payout comparator that defaults
 * to PayoutComparator and breaks ties by line number.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;

import java.util.Comparator;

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
        // The swapped order turns the ascending payout order into descending.
        int result = payoutComparator.compare(w2.getPayout(), w1.getPayout());
        if (result == 0 && w1 != null && w2 != null) {
            // On equal payouts, lower line numbers come first.
            result = (int) Math.signum(w1.getLineNumber() - w2.getLineNumber());
        }
        return result;
    }

}
