package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

/**
 * What a symbol pays when it appears symbolCount times: the multiplier applies to the line bet or
 * to the total bet, as the type says; the rule says where the symbols are counted (along a path
 * or anywhere on the display).
 */
public interface IPayout {

    enum Type {
        LINE_BET,
        TOTAL_BET
    }

    enum Rule {
        PATH,
        DISPLAY
    }

    int getSymbolId();

    int getSymbolCount();

    /**
     * A multiplier of 2.5 with LINE_BET and a line bet of 40 pays 100.
     */
    float getMultiplier();

    Type getType();

    Rule getRule();
}
