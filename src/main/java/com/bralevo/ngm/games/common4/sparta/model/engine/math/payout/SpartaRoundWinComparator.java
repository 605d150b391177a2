/*
 * Orders round wins with nulls first, then wins not in reverse order before reverse-order ones,
 * then by the base comparator.
 */
package com.bralevo.ngm.games.common4.sparta.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.RoundWinComparator;

public class SpartaRoundWinComparator extends RoundWinComparator {

    @Override
    public int compare(RoundWin w1, RoundWin w2) {
        int result;
        if (w1 == null && w2 == null) {
            result = 0;
        } else if (w1 == null) {
            result = -1;
        } else if (w2 == null) {
            result = 1;
        } else {
            result = Compare(w1.isReverseOrder(), w2.isReverseOrder());
            if (result == 0) {
                result = super.compare(w1, w2);
            }
        }
        return result;
    }

    /**
     * Orders false before true, e.g. (false, true) gives -1.
     */
    private int Compare(boolean x, boolean y) {
        return x == y ? 0 : x ? 1 : -1;
    }

}
