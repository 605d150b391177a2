/*
 * A display for cascade games that reads each symbol straight from the reel symbol lists, indexed
 * from the bottom of the column, with frozen symbols taking priority. Payout ids and UI ids are
 * the same here.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Slot;

import java.util.List;

public class CascadeDisplay extends SimpleDisplay {

    public CascadeDisplay(int height, List<Reel> reels) {
        super(height, reels);
    }

    @Override
    public void update(List<Integer> reelStops) {
        // Only stores the stops; symbols are later read from the reel lists, not from the stops.
        this.reelStops = reelStops;
    }

    @Override
    public int getSymbolPayoutId(int x, int y) {
        validateSymbolPosition(x, y);

        Slot slot = new Slot(x, y);
        int symbol;
        if (freezingSymbols.containsKey(slot)) {
            symbol = freezingSymbols.get(slot);
        } else {
            // Row y is counted from the bottom: with height 5, y = 0 reads list index 4 and y = 4
            // reads index 0.
            int pos = getHeight(x) - y - 1;
            // Rows past the end of a short reel list read as -1, an empty cell.
            symbol = pos < reels.get(x).length() ? reels.get(x).getSymbols().get(pos) : -1;
        }
        return symbol;
    }

    @Override
    public void setSymbolPayoutId(int x, int y, int id) {
        validateSymbolPosition(x, y);
        int pos = getHeight(x) - y - 1;
        // Writes to rows past the end of the reel list are silently ignored.
        if (pos < reels.get(x).length()) {
            reels.get(x).getSymbols().set(pos, id);
        }
    }

    @Override
    public int getSymbolUIId(int x, int y) {
        return getSymbolPayoutId(x, y);
    }

    @Override
    public void setSymbolUIId(int x, int y, int id) {
        setSymbolPayoutId(x, y, id);
    }
}
