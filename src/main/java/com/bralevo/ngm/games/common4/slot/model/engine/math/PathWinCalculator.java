package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.PayoutComparator;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Parent class to search for horizontal line wins.
 * It is used as a winlines (payline) calculator or 'All ways' win calculator.
 */
public abstract class PathWinCalculator extends RoundWinCalculator {

    /**
     * The order matters: a wild with a lower index takes over a run that a higher one continues.
     */
    protected int[] wilds;
    protected Comparator<IPayout> payoutComparator  = new PayoutComparator();

    public PathWinCalculator(int... wilds) {
        setWilds(wilds);
    }

    public PathWinCalculator() {
        // With no arguments, a single wild comes from the game configuration.
        this(SlotGame.config().getWildSymbolId());
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("wilds")) {
            setWilds(JMM.intArray(cfg.get("wilds")));
        }
    }

    /**
     * Computes the payout symbol from the current and the next symbol in the cell.
     * Resulting win is evaluated based on this payout symbol.
     * @param prev The current symbol payout ID to process with the next one.
     * @param next Next (opponent) symbol to process.
     * @param wildCounters Array of the wild amounts.
     * @return Payout symbol ID, or -1 if win could not be calculated for the current symbol.
     */
    protected int getSymbolId(int prev, int next, int[] wildCounters) {
        // Run merging, for example with wilds {10,11}: prev 10, next 11 sets counter[1] =
        // counter[0]+1 and the run continues as 11; prev 11, next 10 increments counter[1] and
        // keeps 11; a regular symbol after a wild becomes the line symbol; two different regulars
        // end the run with -1.
        int prevIdx = getWildIndex(prev);
        int nextIdx = getWildIndex(next);
        if (prevIdx >= 0) {
            if (nextIdx >= 0) {
                if (prevIdx < nextIdx) {
                    wildCounters[nextIdx] = wildCounters[prevIdx] + 1;
                } else {
                    wildCounters[prevIdx]++;
                    next = prev;
                }
            }
        } else if (nextIdx < 0 && prev != next) {
            next = -1;
        } else {
            next = prev;
        }
        return next;
    }

    public void setWilds(int[] wilds) {
        this.wilds = wilds;
    }

    /**
     * @param symbol Symbol ID to test on wild.
     * @return Wild index if passed symbol is wild or -1 otherwise.
     */
    protected int getWildIndex(int symbol) {
        for (int i = 0; i < wilds.length; i++) {
            if (wilds[i] == symbol)
                return i;
        }
        return -1;
    }

    /**
     * @param dest Destination list for calculated payouts.
     * @param slots Slots list to calculate payouts.
     * @param winSymbolId Symbol ID received from previous calculations.
     * @param winSymbolCount Amount of slot symbols to be evaluated.
     * @param wildCounters Amounts of consecutive wilds, per wild symbol.
     * @return List of calculated payouts.
     */
    protected List<IPayout> fillPayouts(List<IPayout> dest, List<Slot> slots, int winSymbolId, int winSymbolCount, int[] wildCounters) {
        if (dest == null)
            dest = new ArrayList<>();

        // A run made only of wilds pays by the wild counters alone, never as a regular symbol.
        if (getWildIndex(winSymbolId) < 0)
            addPayout(dest, SlotGame.config().getPaytable().getPayout(winSymbolId, winSymbolCount));
        for (int i = 0; i < wilds.length; i++) {
            if (wildCounters[i] > 0)
                addPayout(dest, SlotGame.config().getPaytable().getPayout(wilds[i], wildCounters[i]));
        }
        return dest;
    }

    /**
     * @param payouts List of all possible payouts for current slot set.
     * @return The maximal payout value from the list passed.
     */
    protected IPayout getMaxPayout(List<IPayout> payouts) {
        // Sorts the given list in place, and the last element after sorting is the highest payout.
        if (payouts.isEmpty())
            return null;
        if (payouts.size() == 1)
            return payouts.get(0);
        Collections.sort(payouts, payoutComparator);
        return payouts.get(payouts.size() - 1);
    }

    protected void addPayout(Collection<IPayout> list, IPayout payout) {
        // Only PATH-rule payouts count, so scatter entries in the same paytable are ignored.
        if (payout != null && payout.getRule() == IPayout.Rule.PATH) {
            list.add(payout);
        }
    }
}
