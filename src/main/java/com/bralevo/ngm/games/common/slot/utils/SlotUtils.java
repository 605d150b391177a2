package com.bralevo.ngm.games.common.slot.utils;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class contains the common slot utility methods
 */
public class SlotUtils {

    // Global configuration access ------------------
    public static SlotGameConfiguration getConfiguration() {
        return SlotGame.config();
    }

    public static List<Integer> getReelSymbolIdsByRange(Reel reel, int from, int to) {
        List<Integer> source = reel.getSymbols();
        // Work on a copy of the reel symbols
        List<Integer> _source = new ArrayList<Integer>(source.size());
        for (Integer symbol : source) {
            _source.add(symbol);
        }
        return circularCopyOfRange(_source, from, to);
    }

    /**
     * Copies a range of a list that is treated as a ring.
     *
     * @param src  source list, treated as a ring
     * @param from start index (reel stop), wrapped into the list size
     * @param to   end index (inclusive), wrapped into the list size
     */
    public static <T> List<T> circularCopyOfRange(List<T> src, int from, int to) {
        // Both bounds are wrapped, so with size 10 a from of -1 starts at 9 and a to of 12 ends at
        // 2.
        int i = validateReelStop(from, src.size());
        int toIndex = validateReelStop(to, src.size());

        List<T> res;

        // Wrapped range, e.g. size 10, from 8, to 1 gives indexes 8, 9, 0, 1 (length 10 + 1 - 8 +
        // 1 = 4).
        if (i > toIndex) {
            int len = (src.size() + toIndex) - i + 1;
            List<T> result = new ArrayList<T>(len);
            // Range wraps around the end of the list
            for (; i < src.size(); i++) {
                result.add(src.get(i));
            }
            for (i = 0; i <= toIndex; i++) {
                result.add(src.get(i));
            }
            res = result;
        } else {
            // When from equals to a single element is returned; a full-ring range is impossible
            // since it would need from greater than to after wrapping.
            int len = toIndex - i + 1;
            List<T> result = new ArrayList<T>(len);
            for (; i <= toIndex; i++) {
                result.add(src.get(i));
            }
            res = result;
        }
        return res;
    }

    /**
     * Maps any index, including negatives, into 0 to size-1; size 0 throws ArithmeticException.
     */
    public static int validateReelStop(int stop, int size) {
        return stop < 0 ? (stop % size + size) % size : stop % size;
    }

    /**
     * Counts occurrences of the given payout symbol on the display.<BR>
     *
     * @return The count of the symbol on the display.
     */
    public static int getSymbolCount(IDisplay display, int symbolId) {
        int count = 0;
        // Columns can differ in height, so each column's own height is used.
        for (int x = 0; x < display.getWidth(); ++x) {
            for (int y = 0; y < display.getHeight(x); ++y) {
                if (symbolId == display.getSymbolPayoutId(x, y)) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Convert
     *
     * @param payoutId ID that defines symbol logic
     * @return symbolId ID that defines the UI symbol
     */
    public static Integer getSymbolUIId(Integer payoutId) {
        // Without combined-symbol support, UI and payout IDs are the same and the input is
        // returned unchanged.
        if (getConfiguration().isCombinedSymbolsSupported() && payoutId != null) {
            Map<Integer, Symbol> symbols = getConfiguration().getSymbols();
            // Returns the first UI ID found in map iteration order; other UI IDs sharing the
            // payout ID are ignored.
            for (Integer uiId : symbols.keySet()) {
                if (symbols.get(uiId).getPayoutId().intValue() == payoutId.intValue()) {
                    return uiId;
                }
            }
        }
        return payoutId;
    }

    /**
     * Convert
     *
     * @param payoutId ID that defines symbol logic
     * @return UI symbol IDs mapped to the payout ID
     */
    public static List<Integer> getSymbolUIIds(Integer payoutId) {
        List<Integer> ids = new ArrayList<>();
        if (getConfiguration().isCombinedSymbolsSupported() && payoutId != null) {
            Map<Integer, Symbol> symbols = getConfiguration().getSymbols();
            for (Integer uiId : symbols.keySet()) {
                if (symbols.get(uiId).getPayoutId().intValue() == payoutId.intValue()) {
                    ids.add(uiId);
                }
            }
        }
        // Falls back to the payout ID itself, so the list is never empty, though it can hold null.
        if (ids.isEmpty()) {
            ids.add(payoutId);
        }
        return ids;
    }

    /**
     * Convert
     *
     * @param uiId symbolId ID that defines the UI symbol
     * @return payoutId ID that defines symbol logic
     */
    public static Integer getSymbolPayoutId(Integer uiId) {
        if (getConfiguration().isCombinedSymbolsSupported() && uiId != null) {
            Symbol symbol = getConfiguration().getSymbols().get(uiId);
            // Unknown UI IDs pass through unchanged rather than becoming null.
            if (symbol != null) {
                return symbol.getPayoutId();
            }
        }
        return uiId;
    }

}
