/*
 * Stores every payout in the game, grouped per symbol into OneSymbolPaytable instances. Lookups go
 * by symbol and then by match count.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of IPaytable. Stores all payout for game.
 */
public class Paytable implements IPaytable {

    /**
     * Map of payouts. Symbol id as key.
     */
    private Map<Integer, OneSymbolPaytable> paytable = new HashMap<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPayout(IPayout payout) {
        // Null payouts are skipped without an error.
        if (payout != null) {
            if (paytable.containsKey(payout.getSymbolId())) {
                OneSymbolPaytable rule = paytable.get(payout.getSymbolId());
                // A second payout with the same symbol and count throws an IllegalStateException
                // from OneSymbolPaytable.
                rule.addPayout(payout);
            } else {
                OneSymbolPaytable rule = new OneSymbolPaytable();
                rule.addPayout(payout);
                paytable.put(payout.getSymbolId(), rule);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPayout getPayout(Integer symbol, Integer quantity) {
        OneSymbolPaytable rule = paytable.get(symbol);
        // Returns null both for an unknown symbol and for an unknown count.
        return rule == null ? null : rule.getPayout(quantity);
    }

    public Map<Integer, OneSymbolPaytable> getData() {
        return paytable;
    }
}
