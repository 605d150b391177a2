/*
 * Holds the payouts of a single symbol, keyed by match count, with one payout at most per count.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of IPaytable. Stores payout for one symbol.
 */
public class OneSymbolPaytable implements IPaytable {

    /**
     * Map of payouts. Number of coincidences as key.
     */
    private Map<Integer, IPayout> paytable = new HashMap<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPayout(IPayout payout) {
        // A second payout with the same count is rejected instead of replacing the first.
        if (paytable.containsKey(payout.getSymbolCount())) {
            throw new IllegalStateException("rule already exists for this quantity");
        }
        paytable.put(payout.getSymbolCount(), payout);
    }

    public IPayout getPayout(Integer quantity) {
        // Returns null when no payout exists for this count.
        return paytable.get(quantity);
    }

    @Override
    public IPayout getPayout(Integer symbol, Integer quantity) {
        // The symbol is ignored, since every payout here belongs to one symbol.
        return getPayout(quantity);
    }

    public Map<Integer, IPayout> getData() {
        return paytable;
    }

}
