/*
 * Display for cascading reels: update only stores the reel stops and leaves the reel symbols as
 * they are. Symbol reads and writes map a top-down row to a bottom-up index in the reel's symbol
 * list, and on reads a freezing symbol at the slot takes precedence.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

public class CascadeDisplay extends SimpleDisplay {

    public CascadeDisplay() {
        super();
    }

    public CascadeDisplay(int height, List<Reel> reels) {
        super(height, reels);
    }

    @Override
    public void update(List<Integer> reelStops) {
        this.reelStops = reelStops;
    }

    @Override
    public int getSymbolUIId(int x, int y) {
        validateSymbolPosition(x, y);
        Slot slot = new Slot(x, y);
        if(freezingSymbols.containsKey(slot)) {
            return freezingSymbols.get(slot);
        }
        // symbols are stored bottom-up, rows are counted top-down
        int pos = getHeight(x) - y - 1;
        return pos < reels.get(x).length() ? reels.get(x).getSymbols().get(pos) : -1;
    }

    @Override
    public void setSymbolUIId(int x, int y, int id) {
        validateSymbolPosition(x, y);
        int pos = getHeight(x) - y - 1;
        // Writes to a row beyond the reel's stored symbols are silently ignored.
        if (pos < reels.get(x).length()) {
            reels.get(x).getSymbols().set(pos, id);
        }
    }

}
