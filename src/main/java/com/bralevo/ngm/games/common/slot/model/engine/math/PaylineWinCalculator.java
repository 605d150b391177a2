/*
 * Pays line wins. For each payline within the bet's line count, it walks the line's slots through
 * getSymbolId, stops at the first break and takes the best payout for the matched length. The
 * counters, running symbol and payout list are shared fields that clear resets for each line, so
 * one instance evaluates one line at a time.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Payline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PaylineWinCalculator extends PathWinCalculator {

    protected int lineSymbolId;
    /**
     * This field must keep no initializer: setWilds fills it from the superclass constructor, and
     * an initializer would run afterwards and replace it.
     */
    protected int[] wildCounters;

    protected List<IPayout> payoutsCache = new ArrayList<IPayout>();

    public PaylineWinCalculator(float priority) {
        super(priority);
    }

    public PaylineWinCalculator(float priority, int... wilds) {
        super(priority, wilds);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display) {
        List<RoundWin> result = new ArrayList<RoundWin>();
        int selectedLines = SlotGame.engine().getBet().getLines();
        List<Payline> paylines = SlotGame.config().getPaylines();
        // Only the first selectedLines paylines are checked; line numbers in the wins are 1-based.
        for (int i = 0; i < selectedLines; i++) {
            List<Slot> slots = paylines.get(i).getSlots();

            if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE) {
                Collections.reverse(slots);
            }

            IPayout payout = calculatePayout(display, slots);
            if (payout != null) {
                result.add(createRoundWin(i + 1, slots, payout));
            }

            if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
                Collections.reverse(slots);
                IPayout rPayout = calculatePayout(display, slots);
                // On a 5-slot line, forward A×5 and reverse A×5 are the same win, so the reverse
                // one is dropped; a reverse win shorter than the line, or with a different payout,
                // is kept.
                if (rPayout != null
                        && (rPayout.getSymbolCount() < slots.size() || !rPayout.equals(payout))) {
                    result.add(createRoundWin(i + 1, slots, rPayout));
                }
            }
        }
        clear();
        Collections.sort(result, winComparator);
        return result;
    }

    protected IPayout calculatePayout(IDisplay display, List<Slot> slots) {
        clear();
        // j ends as the number of leading slots that matched, and that number becomes the symbol
        // count asked of the paytable.
        int j = 0;
        for (; j < slots.size(); j++) {
            int newSymbolId = getSymbolId(lineSymbolId, display.getSymbolPayoutId(slots.get(j)), wildCounters);
            if (newSymbolId >= 0) {
                lineSymbolId = newSymbolId;
            } else {
                break;
            }
        }
        return getMaxPayout(fillPayouts(payoutsCache, slots, lineSymbolId, j, wildCounters));
    }

    protected RoundWin createRoundWin(int lineNumber, List<Slot> slots, IPayout winPayout) {
        // The highlighted slots are the first symbolCount slots of the payout, which can be fewer
        // than matched when a wild payout is the best.
        return new RoundWin(RoundWin.Type.LINE, lineNumber, slots.subList(0, winPayout.getSymbolCount()),
                winPayout, 0d, isAnimated(), isFramed());
    }

    @Override
    public void setWilds(int[] wilds) {
        super.setWilds(wilds);
        wildCounters = new int[wilds.length];
    }

    protected void clear() {
        Arrays.fill(wildCounters, 0);
        payoutsCache.clear();
        lineSymbolId = wilds[0];
    }
}
