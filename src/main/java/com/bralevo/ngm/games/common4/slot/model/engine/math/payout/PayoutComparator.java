/*
 * Orders payouts for ranking wins: null first, then by multiplier ascending, and on equal
 * multipliers by the group of the symbol's UI entry. The symbol map comes from the game
 * configuration unless a map is passed in.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;

import java.util.Comparator;
import java.util.Map;

/**
 * Payout comparator. Orders payouts by multiplier ascending, null payouts first.
 * For payouts with equal multipliers orders symbols by group descending (case-insensitive).
 */
public class PayoutComparator implements Comparator<IPayout> {

    protected Map<Integer, Symbol> symbols;

    public PayoutComparator() {
        this(SlotGame.config().getSymbols());
    }

    public PayoutComparator(Map<Integer, Symbol> symbols) {
        this.symbols = symbols;
    }

    @Override
    public int compare(IPayout p1, IPayout p2) {
        int result;
        if (p1 == null && p2 == null) {
            result = 0;
        } else if (p1 == null) {
            result = -1;
        } else if (p2 == null) {
            result = 1;
        } else {
            // signum turns the float difference into -1, 0 or 1; 2.5 against 1.0 gives 1.
            result = (int) Math.signum(p1.getMultiplier() - p2.getMultiplier());
            if (result == 0) {
                // Symbols are looked up by UI id, so both ids must map to entries in the symbols
                // map.
                Symbol s1 = symbols.get(SlotUtils.getSymbolUIId(p1.getSymbolId()));
                Symbol s2 = symbols.get(SlotUtils.getSymbolUIId(p2.getSymbolId()));
                // The arguments are swapped, so groups sort in descending case-insensitive order.
                result = String.CASE_INSENSITIVE_ORDER.compare(s2.getGroup(), s1.getGroup());
            }
        }
        return result;
    }

}
