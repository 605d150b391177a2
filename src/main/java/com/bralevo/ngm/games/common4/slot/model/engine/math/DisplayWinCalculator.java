package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.OneSymbolPaytable;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Paytable;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches for scatter pays on a playing field.
 */
public class DisplayWinCalculator extends RoundWinCalculator {

    /** Counts at most one matching symbol per reel. */
    private boolean singlePerReel;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("single-per-reel"))
            setSinglePerReel(cfg.getBoolean("single-per-reel"));
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        List<RoundWin> result = new ArrayList<>();
        // Each symbol's paytable is checked, and the first payout decides whether it pays by the
        // DISPLAY rule.
        for (OneSymbolPaytable paytable : ((Paytable) SlotGame.config().getPaytable()).getData().values()) {
            Map<Integer, IPayout> payouts = paytable.getData();
            if (payouts.isEmpty()) {
                continue;
            }
            IPayout payout = payouts.values().iterator().next();
            if (payout.getRule() != IPayout.Rule.DISPLAY) {
                continue;
            }
            // The payout is picked again by the number of matches, so four scatters use the
            // four-symbol entry.
            List<Slot> slots = getWinSlots(payout.getSymbolId(), display);

            // A null result means no entry for this count, and isSymbolsWon then rejects it.
            payout = paytable.getPayout(slots.size());
            if (isSymbolsWon(slots, payout)) {
                RoundWin win = createRoundWin(slots, payout);
                if (win != null) {
                    result.add(win);
                }
            }
        }
        return result;
    }

    /**
     * @param symbolId Symbol ID to find win slots.
     * @param display The game field.
     * @return List of the selected symbols.
     */
    protected List<Slot> getWinSlots(int symbolId, IDisplay display) {
        List<Slot> list;
        // Reels are scanned left to right, and the break keeps only the topmost match on each
        // reel.
        if (isSinglePerReel()) {
            list = new ArrayList<>();
            for (int i = 0; i < display.getWidth(); i++) {
                for (int j = 0; j < display.getHeight(i); j++) {
                    Slot slot = new Slot(i, j);
                    if (display.isSymbolPayoutIdMatches(slot, symbolId, SlotGame.config().isCheckOriginalSymbols())) {
                        list.add(slot);
                        break;
                    }
                }
            }
        } else {
            list = display.getSlotsOf(symbolId, SlotGame.config().isCheckOriginalSymbols());
        }
        return list;
    }

    /**
     * Calculates if payout rule for the selected symbols is satisfied.
     * @param slots The list of the selected symbols for win calculation.
     * @param payout Payout to check.
     * @return The condition for positive win.
     */
    protected boolean isSymbolsWon(List<Slot> slots, IPayout payout) {
        // Requires at least the payout's symbol count, so a bigger count can still use a smaller
        // entry.
        return payout != null && slots.size() >= payout.getSymbolCount();
    }

    protected RoundWin createRoundWin(List<Slot> slots, IPayout payout) {
        return new RoundWin(RoundWin.Type.SCATTER, 0, slots, payout, 0, isAnimated(), isFramed());
    }

    public boolean isSinglePerReel() {
        return singlePerReel;
    }

    public void setSinglePerReel(boolean singlePerReel) {
        this.singlePerReel = singlePerReel;
    }
}
