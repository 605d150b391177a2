package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

/**
 * The payouts of a game, looked up by symbol and the number of times it appears.
 */
public interface IPaytable {

    void addPayout(IPayout payout);

    /**
     * Keyed by symbol id and count, matching IPayout's getSymbolId and getSymbolCount.
     */
    IPayout getPayout(Integer symbol, Integer quantity);
}
