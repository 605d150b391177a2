package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

/**
 * What a symbol pays when it appears symbolCount times: the multiplier applies to the line bet or
 * to the total bet, as the type says.
 */
public interface IPayout {

    enum Type {
        LINE_BET,
        TOTAL_BET
    }

    int getSymbolId();

    int getSymbolCount();

    /**
     * With LINE_BET and a line bet of 10, a multiplier of 2.5 pays 25.
     */
    float getMultiplier();

    Type getType();
}
