/*
 * Helpers for reading reel strips and display grids, and for converting between payout ids and UI
 * symbol ids through the game configuration. Range copies wrap their indices with
 * validateReelStop, so a window may cross the end of a strip. Id conversions consult the
 * configuration only when combined symbols are supported; otherwise they return their input.
 */
package com.bralevo.ngm.games.common4.slot.utils;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotUtils {

    /**
     * Syntax sugar for SlotGame.config()
     */
    public static SlotGameConfiguration getConfiguration() {
        return SlotGame.config();
    }

    /**
     * Get range of ids
     */
    public static List<Integer> getReelSymbolIdsByRange(Reel reel, int start, int end) {
        List<Integer> src = reel.getSymbols();
        List<Integer> clone = new ArrayList<>(src.size());
        for (Integer counter : src) {
            clone.add(counter);
        }
        // Both ends are inclusive: start 8 and end 1 on a 10-symbol strip give positions 8, 9, 0,
        // 1.
        return circularCopyOfRange(clone, start, end);
    }

    /**
     * Circular version of List.subList
     */
    public static <T> List<T> circularCopyOfRange(List<T> src, int fromIndex, int toIndex) {
        // src must be non-empty, because wrapping divides by its size.
        fromIndex = validateReelStop(fromIndex, src.size());
        toIndex = validateReelStop(toIndex, src.size());
        // A wrapped start after the wrapped end means the range crosses the end of the list, so it
        // is read in two runs. Equal indices yield one element.
        if (fromIndex > toIndex) {
            List<T> result = new ArrayList<T>(src.size() + toIndex - fromIndex + 1);
            for (int i = fromIndex; i < src.size(); i++) {
                result.add(src.get(i));
            }
            for (int i = 0; i <= toIndex; i++) {
                result.add(src.get(i));
            }
            return result;
        } else {
            List<T> result = new ArrayList<T>(toIndex - fromIndex + 1);
            for (int i = fromIndex; i <= toIndex; i++) {
                result.add(src.get(i));
            }
            return result;
        }
    }

    /**
     * Wraps the stop into the range [0, surroundingSize)
     */
    public static int validateReelStop(int i, int surroundingSize) {
        // Java's % keeps the dividend's sign, so a negative result gets the size added and is
        // reduced again: -3 with size 10 gives 7, and -10 gives 0.
        return i < 0 ? (i % surroundingSize + surroundingSize) % surroundingSize : i % surroundingSize;
    }

    public static int getSymbolCount(IDisplay display, int payoutId) {
        int count = 0;
        for (int x = 0; x < display.getWidth(); ++x) {
            for (int y = 0; y < display.getHeight(x); ++y) {
                if (payoutId == display.getSymbolPayoutId(x, y)) {
                    ++count;
                }
            }
        }
        return count;
    }
    
    public static Integer getSymbolUIId(Integer payoutId) {
        // A payout id mapped to several UI ids yields the first one. A null or unmapped id is
        // returned unchanged.
        if (getConfiguration().isCombinedSymbolsSupported() && payoutId != null) {
            List<Integer> ids = getConfiguration().getPayoutSymbols().get(payoutId);
            if (ids != null && !ids.isEmpty()) {
                return ids.get(0);
            }
        }
        return payoutId;
    }
    
    public static List<Integer> getSymbolUIIds(Integer payoutId) {
        if (getConfiguration().isCombinedSymbolsSupported() && payoutId != null) {
            List<Integer> ids = getConfiguration().getPayoutSymbols().get(payoutId);
            if (ids != null && !ids.isEmpty()) {
                return ids;
            }
        }
        // A null payoutId gives a one-element list holding null.
        return Collections.singletonList(payoutId);
    }
    
    public static Integer getSymbolPayoutId(Integer uiId) {
        if (getConfiguration().isCombinedSymbolsSupported() && uiId != null) {
            Symbol s = getConfiguration().getSymbols().get(uiId);
            if (s != null) {
                return s.getPayoutId();
            }
        }
        return uiId;
    }
}
