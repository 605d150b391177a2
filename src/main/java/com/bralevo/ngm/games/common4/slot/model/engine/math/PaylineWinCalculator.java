/*
 * Scores each bet line from its first slot, building a line symbol in which wilds substitute while
 * leading wilds are also counted, and keeps the highest PATH payout. Configured behavior may
 * reverse the line or also score it from the far end. The fields are per-line scratch state that
 * clear() resets before each evaluation.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * "win-calculator": ["com.bralevo.ngm.games.common4.slot.model.engine.math.PaylineWinCalculator", "wilds": [3]]
 */
public class PaylineWinCalculator extends PathWinCalculator {

    protected int lineSymbolId;
    protected int[] wildCounters;
    protected List<IPayout> payoutsCache = new ArrayList<>();

    public PaylineWinCalculator() {

    }

    public PaylineWinCalculator(int... wilds) {
        super(wilds);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        List<RoundWin> result = new ArrayList<>();
        int selectedLines = SlotGame.engine().getBet().getLines();
        List<Payline> paylines = SlotGame.config().getPaylines();
        // Only the first selectedLines paylines are played, reported with numbers from 1.
        for (int i = 0; i < selectedLines; i++) {
            List<Slot> slots = paylines.get(i).getSlots();
            if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE)
                Collections.reverse(slots);
            IPayout payout = calculatePayout(display, slots);
            if (payout != null) {
                result.add(createRoundWin(i + 1, slots, payout,
                        SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE
                ));
            }
            if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
                Collections.reverse(slots);
                IPayout rPayout = calculatePayout(display, slots);
                if (rPayout == null)
                    continue;
                // A reverse result is skipped only when it spans the whole line and equals the
                // forward payout, so a full line is not paid twice; a shorter match from the far
                // end is added.
                if (rPayout.getSymbolCount() < slots.size() || !rPayout.equals(payout)) {
                    result.add(createRoundWin(i + 1, slots, rPayout, true));
                }
            }
        }
        clear();
        return result;
    }

    protected IPayout calculatePayout(IDisplay display, List<Slot> slots) {
        clear();
        int j;
        for (j = 0; j < slots.size(); j++) {
            int newSymbolId = getSymbolId(lineSymbolId, display.getSymbolPayoutId(slots.get(j)), wildCounters);
            if (newSymbolId < 0)
                break;
            lineSymbolId = newSymbolId;
        }
        return getMaxPayout(fillPayouts(payoutsCache, slots, lineSymbolId, j, wildCounters));
    }

    protected RoundWin createRoundWin(int lineNumber, List<Slot> slots, IPayout winPayout, boolean reverse) {
        // The win covers as many leading slots of the evaluated order as the payout's symbol
        // count.
        RoundWin win = new RoundWin(RoundWin.Type.LINE,
                lineNumber,
                slots.subList(0, winPayout.getSymbolCount()),
                winPayout,
                0,
                isAnimated(),
                isFramed());
        win.setReverseOrder(reverse);
        return win;
    }

    @Override
    public void setWilds(int[] wilds) {
        super.setWilds(wilds);
        // Runs from the superclass constructor before this class's field initializers;
        // wildCounters has no initializer, so the array sized here survives construction.
        wildCounters = new int[wilds.length];
    }

    protected void clear() {
        Arrays.fill(wildCounters, 0);
        payoutsCache.clear();
        // Starting from the first wild lets any first symbol become the line symbol; this needs at
        // least one wild.
        lineSymbolId = wilds[0];
    }
}
