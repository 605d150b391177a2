package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.utils.SlotUtils;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares two payouts.
 * Payouts with bigger multiplier is greater.
 * Payouts with the same multipliers compared by symbol groups(a payout with symbol from group with less order is greater).
 */
public class PayoutComparator implements Comparator<IPayout> {

    protected Map<Integer, Symbol> symbols;

    /**
     * Symbol map is taken from the global game config at construction time, so that config must
     * already be loaded.
     */
    public PayoutComparator() {
        this(SlotGame.config().getSymbols());
    }

    public PayoutComparator(Map<Integer, Symbol> symbols) {
        this.symbols = symbols;
    }

    @Override
	public int compare(IPayout payout1, IPayout payout2) {
        int result;
        if (payout1 == null && payout2 == null) {
            result = 0;
        } else if (payout1 == null) {
            // A null payout sorts below any real payout, so "no win" ranks lowest.
            result = -1;//payout2 > payout1
        } else if (payout2 == null) {
            result = 1;//payout1 > payout2
        } else {
            // signum keeps only the sign of the float difference, e.g. 0.5 - 0.2 gives 1. Casting
            // the raw difference would truncate 0.3 to 0.
            result = (int) Math.signum(payout1.getMultiplier() - payout2.getMultiplier());
            if (result == 0) {
                // The engine symbol id is mapped to the UI id before lookup, because the symbol
                // map is keyed by UI id.
                int id1 = SlotUtils.getSymbolUIId(payout1.getSymbolId());
                int id2 = SlotUtils.getSymbolUIId(payout2.getSymbolId());
                Symbol s1 = symbols.get(id1);
                Symbol s2 = symbols.get(id2);
                // Arguments are swapped so the lower group name ranks higher, e.g. group "A" beats
                // group "B". A missing symbol or null group fails here.
                result = String.CASE_INSENSITIVE_ORDER.compare(s2.getGroup(), s1.getGroup());
            }
        }
        return result;
    }
}
