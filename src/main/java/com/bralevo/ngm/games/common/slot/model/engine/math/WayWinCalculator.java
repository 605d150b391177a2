/*
 * Pays ways wins by a depth-first search over the reels. From each row of a reel whose symbol
 * continues the path, the search recurses into the next reel, and a path is paid only where it
 * stops extending. wildCounters keeps one row of wild counts per reel, so each branch starts from
 * its parent's counts. One slot list is pushed and popped along the way.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WayWinCalculator extends PathWinCalculator {

    protected int[][] wildCounters;

    protected List<IPayout> payoutsCache = new ArrayList<IPayout>();

    public WayWinCalculator(float priority) {
        super(priority);
    }

    public WayWinCalculator(float priority, int... wilds) {
        super(priority, wilds);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display) {
        // Built from the first display's width and the number of wilds, and rebuilt only after
        // setWilds clears it.
        if (wildCounters == null) {
            int[] dimensions = {display.getWidth(), wilds.length};
            wildCounters = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
        }
        List<RoundWin> wins = new ArrayList<RoundWin>();
        scanReel(display, wins, new ArrayList<Slot>(), wilds[0], 0,
                SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE);

        if (SlotGame.config().getWinCalculatorBehavior()
                == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
            scanReel(display, wins, new ArrayList<Slot>(), wilds[0], 0, true);
        }

        // Null placeholders stand for duplicate full-width reverse wins; they are removed only
        // here, after both scans.
        wins.removeAll(Collections.singleton(null));
        Collections.sort(wins, winComparator);
        return wins;
    }

    protected int scanReel(IDisplay display, List<RoundWin> wins, List<Slot> slots, int symbolId, int reelIndex, boolean reverse) {
        int winsAmount = wins.size();
        int x = reverse ? display.getWidth() - 1 - reelIndex : reelIndex;
        // Example on 3 reels: A on reel 0, A on two rows of reel 1 and B on reel 2 give two
        // separate A×2 wins, one per way. Reel 0 adds no A×1 win because its recursion reported
        // added entries.
        for (int y = 0; y < display.getHeight(x); y++) {
            // reset current wild counters (from the previous reel, if any)
            if (reelIndex == 0) {
                Arrays.fill(wildCounters[reelIndex], 0);
            } else {
                System.arraycopy(wildCounters[reelIndex - 1], 0, wildCounters[reelIndex], 0, wildCounters[reelIndex].length);
            }
            int newSymbolId = getSymbolId(symbolId, display.getSymbolPayoutId(x, y), wildCounters[reelIndex]);
            if (newSymbolId >= 0) {
                slots.add(new Slot(x, y));
                // check more reels, if not the last one;
                // (don't add the winning slots, if there are more sequential reels matched)
                if (!(reelIndex < display.getWidth() - 1
                        && scanReel(display, wins, slots, newSymbolId, reelIndex + 1, reverse) > 0)) {
                    // The count is the path length; payoutsCache is cleared afterwards because
                    // fillPayouts appends to it.
                    IPayout payout = getMaxPayout(
                            fillPayouts(payoutsCache, slots, newSymbolId, slots.size(), wildCounters[reelIndex]));

                    if (payout != null) {
                        if (!containsPayout(display, wins, payout, reverse)) {
                            wins.add(createRoundWin(slots, payout));
                        } else {
                            // A null still counts as an added entry, so shorter prefixes of this
                            // path stay unpaid.
                            wins.add(null);
                        }
                    }
                    payoutsCache.clear();
                }
                slots.remove(slots.size() - 1);
            }
        }
        // Returns how many entries, nulls included, this reel and the reels after it added.
        return wins.size() - winsAmount;
    }

    protected boolean containsPayout(IDisplay display, List<RoundWin> wins, IPayout payout, boolean reverse) {
        // Only a reverse scan in BIDIRECTIONAL mode, with a payout that spans every reel, checks
        // for an equal payout already found.
        if (reverse
                && SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL
                && payout.getSymbolCount() == display.getWidth()) {
            for (int i = 0; i < wins.size(); i++) {
                if (payout.equals(wins.get(i).getPayout())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected RoundWin createRoundWin(List<Slot> slots, IPayout payout) {
        return new RoundWin(RoundWin.Type.WAY, 0, slots, payout, 0d, isAnimated(), isFramed());
    }

    @Override
    public void setWilds(int[] wilds) {
        super.setWilds(wilds);
        wildCounters = null;
    }
}
