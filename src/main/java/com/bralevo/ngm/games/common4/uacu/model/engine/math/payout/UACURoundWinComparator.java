/*
 * Orders round wins for the slot engine: by payout first, then by how many slots won, then by line
 * number.
 */
package com.bralevo.ngm.games.common4.uacu.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.PayoutComparator;

import java.util.Comparator;

public class UACURoundWinComparator implements Comparator<RoundWin> {

    protected Comparator<IPayout> payoutComparator;

    public UACURoundWinComparator() {
        this(new PayoutComparator());
    }

    public UACURoundWinComparator(Comparator<IPayout> payoutComparator) {
        this.payoutComparator = payoutComparator;
    }

    public int compare(RoundWin w1, RoundWin w2) {
        // The arguments are swapped, which reverses the order PayoutComparator gives to the
        // payouts.
        int result = payoutComparator.compare(w2.getPayout(), w1.getPayout());
        if (result == 0 && w1 != null && w2 != null) {
            // On equal payouts, fewer winning slots sort first, then the lower line number; signum
            // reduces each difference to -1, 0 or 1.
            result = (int) Math.signum(w1.getWinningSlots().size() - w2.getWinningSlots().size());
            if (result == 0) {
                result = (int) Math.signum(w1.getLineNumber() - w2.getLineNumber());
            }
        }
        return result;
    }
}
