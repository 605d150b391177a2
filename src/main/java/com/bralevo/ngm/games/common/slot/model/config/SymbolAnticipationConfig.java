package com.bralevo.ngm.games.common.slot.model.config;

import java.util.List;

/**
 * Anticipation of one symbol: once winCount of it are shown, the remaining reels (only the listed
 * reels, unless the symbol counts along paylines) spin longer.
 */
public class SymbolAnticipationConfig {

    private final int symbolId;
    private final List<Integer> reels;
    private final int winCount;
    private final boolean payline;

    public SymbolAnticipationConfig(int symbolId, List<Integer> reels, int winCount, boolean payline) {
        this.symbolId = symbolId;
        // The list is stored as given: the constructor neither copies nor sorts it, so keeping it
        // ascending is up to the caller.
        this.reels = reels;
        this.winCount = winCount;
        this.payline = payline;
    }

    public int getSymbolId() {
        return symbolId;
    }

    /**
     * Reel indices (0-based, ascending).
     */
    public List<Integer> getReels() {
        return reels;
    }

    public int getWinCount() {
        return winCount;
    }

    public boolean isPayline() {
        return payline;
    }
}
