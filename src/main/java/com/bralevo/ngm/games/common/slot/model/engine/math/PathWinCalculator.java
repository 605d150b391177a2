/*
 * Shared rules for wins along a path of symbols. getSymbolId folds each next symbol into the
 * running path symbol while per-wild counters track leading wilds. fillPayouts gathers candidate
 * payouts for the symbol and for each counted wild, and getMaxPayout picks the best by
 * payoutComparator, which also backs winComparator for sorting wins.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.PayoutComparator;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.RoundWinComparator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PathWinCalculator extends RoundWinCalculator {

    protected int[] wilds;

    protected Comparator<IPayout> payoutComparator;
    protected Comparator<RoundWin> winComparator;

    public PathWinCalculator(float priority, int... wilds) {
        super(priority);
        payoutComparator = new PayoutComparator();
        winComparator = new RoundWinComparator(payoutComparator);
        setWilds(wilds);
    }

    public PathWinCalculator(float priority) {
        // Defaults to the configured wild symbol alone; subclasses start each path at wilds[0], so
        // the array needs at least one entry.
        this(priority, SlotGame.config().getWildSymbolId());
    }

    /**
     * @param prev        symbol on previous position
     * @param next        symbol on current position
     * @param wildCounter counters of sequential wilds, indexed like <i>wilds</i>;
     *                    if prev<sub>symbol</sub> and next<sub>symbol</sub> are both wilds, the counter is increased by 1
     * @return the <i>symbol</i> that should be used in calculations, or -1 if the sequence is broken
     */
    protected int getSymbolId(int prev, int next, int[] wildCounter) {
        // With wilds {W} and start W, the symbols W W A A B give W (counter 1), W (counter 2), A,
        // A, then -1 at B; wilds met after a non-wild leave the counters unchanged.
        int prevIdx = getWildIndex(prev);
        int nextIdx = getWildIndex(next);
        if (prevIdx >= 0) {
            if (nextIdx >= 0) { // both wilds
                // Of two different wilds, the one later in the array becomes the path symbol with
                // the earlier wild's count plus one; otherwise the current wild's counter grows by
                // one.
                if (prevIdx < nextIdx) {
                    wildCounter[nextIdx] = wildCounter[prevIdx] + 1;
                } else {
                    wildCounter[prevIdx]++;
                    next = prev;
                }
            }
        } else if (nextIdx >= 0 || prev == next) {
            next = prev;
        } else {
            next = -1;
        }
        return next;
    }

    public void setWilds(int[] wilds) {
        this.wilds = wilds;
    }

    protected int getWildIndex(int symbol) {
        int i = 0;
        while (i < wilds.length && wilds[i] != symbol) i++;
        return i < wilds.length ? i : -1;
    }

    protected List<IPayout> fillPayouts(List<IPayout> dest, List<Slot> slots, int winSymbolId, int winSymbolCount, int[] wildCounter) {
        if (dest == null) {
            dest = new ArrayList<IPayout>();
        }

        // When the path symbol is itself a wild, its pay comes from the counter loop below
        // instead.
        if (getWildIndex(winSymbolId) < 0) { // not only wilds
            addNotNull(dest, SlotGame.config().getPaytable().getPayout(winSymbolId, winSymbolCount));
        }
        for (int i = 0; i < wilds.length; i++) {
            if (wildCounter[i] > 0) { // full payout for wilds
                addNotNull(dest, SlotGame.config().getPaytable().getPayout(wilds[i], wildCounter[i]));
            }
        }
        return dest;
    }

    /**
     * Sorts the given list in place and returns its last element, the greatest by
     * payoutComparator; returns null for an empty list.
     */
    protected IPayout getMaxPayout(List<IPayout> payouts) {
        IPayout payout;
        if (payouts.isEmpty()) {
            payout = null;
        } else if (payouts.size() == 1) {
            payout = payouts.get(0);
        } else {
            Collections.sort(payouts, payoutComparator);
            payout = payouts.get(payouts.size() - 1);
        }
        return payout;
    }

    protected <T> void addNotNull(Collection<T> list, T obj) {
        if (obj != null) {
            list.add(obj);
        }
    }
}
