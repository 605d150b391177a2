/*
 * Holds one reel strip's symbol IDs, given either as an int array or as a list. From an array, the
 * list is built on first access and then reused, so index lookups and length all go through
 * getSymbols.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;

import java.util.ArrayList;
import java.util.List;

public class Reel {

    private List<Integer> symbols;

    private int[] _symbols;

    public Reel(int[] symbols) {
        _symbols = symbols;
    }

    public Reel(List<Integer> symbols) {
        // The list is stored as given, not copied.
        this.symbols = symbols;
    }

    public List<Integer> getSymbols() {
        if (symbols == null) {
            symbols = new ArrayList<>();
            for (int symbol : _symbols) {
                symbols.add(symbol);
            }
        }
        return symbols;
    }

    public Integer getSymbolByIndex(int index) {
        return getSymbols().get(index);
    }

    public List<Integer> getSymbolsByRange(int from, int to) {
        // Delegates the range selection to SlotUtils, passing this reel.
        return SlotUtils.getReelSymbolIdsByRange(this, from, to);
    }

    public int length() {
        return getSymbols().size();
    }
}
