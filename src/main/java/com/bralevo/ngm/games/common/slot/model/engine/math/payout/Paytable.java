package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * This class is data model for payouts info of ALL games and contains <code>OneSymbolPaytable</code>
 * </p>
 *
 * @see OneSymbolPaytable
 */
public class Paytable implements IPaytable {

    private Map<Integer, OneSymbolPaytable> paytable = new HashMap<>();

    /**
     * Adds payout to game paytable
     *
     * @param payout
     */
    @Override
    public void addPayout(IPayout payout) {
        // A null payout is ignored instead of failing.
        if (payout == null)
            return;

        // Payouts are grouped per symbol id. A duplicate symbol-and-count pair still throws from
        // OneSymbolPaytable.
        if (paytable.containsKey(payout.getSymbolId())) {
            OneSymbolPaytable rule = paytable.get(payout.getSymbolId());
            rule.addPayout(payout);
        } else {
            OneSymbolPaytable rule = new OneSymbolPaytable();
            rule.addPayout(payout);
            paytable.put(payout.getSymbolId(), rule);
        }
    }

    /**
     * Returns payout by symbol id
     *
     * @param symbol   symbol id
     * @param quantity symbol occurrence quantity
     * @return IPayout
     */
    @Override
    public IPayout getPayout(Integer symbol, Integer quantity) {
        OneSymbolPaytable rule = paytable.get(symbol);
        // Null means either the symbol is unknown or it has no rule for this quantity.
        return rule == null ? null : rule.getPayout(quantity);
    }

}
