/*
 * Finds "ways" wins on a display by walking reels in order and extending every matching path cell
 * by cell, depth first. calculate picks the scan direction from the configured win behaviour, and
 * the BIDIRECTIONAL behaviour runs a second, reversed scan. scanReel recurses one reel per call
 * and shares the slots path, the wildCounters rows and payoutsCache with the methods it calls.
 * containsPayout keeps the reversed scan from reporting full-width payouts that the forward scan
 * already found. setWilds clears the counters so that they are sized again for the new wild list.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Wins are calculated between adjacent reels and any wild.
 */
public class WayWinCalculator extends PathWinCalculator {

    /**
     * One row per reel depth and one column per wild; each row starts as a copy of the row before
     * it, so every depth has its own wild counts.
     */
    protected int[][] wildCounters;
    protected List<IPayout> payoutsCache = new ArrayList<>();

    public WayWinCalculator() {}

    public WayWinCalculator(int... wilds) {
        super(wilds);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        if (wildCounters == null) {
            // Allocated on first use with the display width; setWilds sets it back to null so the
            // column count follows wilds.length.
            wildCounters = new int[display.getWidth()][wilds.length];
        }
        List<RoundWin> wins = new ArrayList<>();
        // The first wild id is the starting symbol for the path.
        scanReel(display, wins, new ArrayList<>(), wilds[0], 0,
                SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE
        );
        if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
            scanReel(display, wins, new ArrayList<>(), wilds[0], 0, true);
        }
        // Drops the null placeholders that scanReel adds for suppressed duplicates.
        wins.removeAll(Collections.singleton(null));
        return wins;
    }

    @SuppressWarnings({"unchecked", "StatementWithEmptyBody"})
    protected int scanReel(IDisplay display, List<RoundWin> wins, List<Slot> slots, int symbolId, int reelIndex, boolean reverse) {
        // Taking the size before the scan lets the return value count only the entries added below
        // this reel.
        int winsAmount = wins.size();
        int x;
        if (reverse) {
            // In reverse, reel depth maps from the right; with width 5, reelIndex 1 gives x = 3.
            x = display.getWidth() - 1 - reelIndex;
        } else {
            x = reelIndex;
        }
        for (int y = 0; y < display.getHeight(x); y++) {
            if (reelIndex == 0) {
                Arrays.fill(wildCounters[reelIndex], 0);
            } else {
                System.arraycopy(wildCounters[reelIndex - 1], 0, wildCounters[reelIndex], 0, wildCounters[reelIndex].length);
            }
            int newSymbolId = getSymbolId(symbolId, display.getSymbolPayoutId(x, y), wildCounters[reelIndex]);
            if (newSymbolId >= 0) {
                slots.add(new Slot(x, y));
                // If a deeper reel added any entry, the longer path already covers this cell, so
                // no shorter payout is recorded for it.
                if (reelIndex < display.getWidth() - 1 && scanReel(display, wins, slots, newSymbolId, reelIndex + 1, reverse) > 0) {
                    slots.remove(slots.size() - 1);
                } else {
                    IPayout payout = getMaxPayout(fillPayouts(payoutsCache, slots, newSymbolId, slots.size(), wildCounters[reelIndex]));
                    if (payout != null) {
                        if (!containsPayout(display, wins, payout, reverse)) {
                            wins.add(createRoundWin(slots, payout, reverse));
                        } else {
                            // The placeholder still makes the return count positive, so callers
                            // above do not fall back to paying a shorter path.
                            wins.add(null);
                        }
                    }
                    // The cache is shared across calls and has to be empty before the next
                    // fillPayouts.
                    payoutsCache.clear();
                    slots.remove(slots.size() - 1);
                }
            }
        }
        return wins.size() - winsAmount;
    }

    /**
     * Make sure that farther symbol would not find already found option from closer symbol for BIDIRECTIONAL strategy.
     */
    protected boolean containsPayout(IDisplay display, List<RoundWin> wins, IPayout payout, boolean reverse) {
        if (reverse && SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
            // Only full-width payouts are checked, because those are the ones both directions can
            // find.
            if (payout.getSymbolCount() == display.getWidth()) {
                for (int i = 0; i < wins.size(); i++) {
                    if (payout.equals(wins.get(i).getPayout())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    protected RoundWin createRoundWin(List<Slot> slots, IPayout payout, boolean reverse) {
        // Only the first symbolCount cells of the path belong to the win.
        RoundWin win = new RoundWin(RoundWin.Type.WAY, 0, slots.subList(0, payout.getSymbolCount()), payout, 0.0, isAnimated(), isFramed());
        win.setReverseOrder(reverse);
        return win;
    }

    @Override
    public void setWilds(int[] wilds) {
        super.setWilds(wilds);
        wildCounters = null;
    }

}
