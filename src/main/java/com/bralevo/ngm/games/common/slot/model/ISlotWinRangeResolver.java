package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.IBet;

/**
 * Maps a win to its win range (level): 0 for no win, higher for bigger wins compared to the bet.
 */
public interface ISlotWinRangeResolver {

    /**
     * The range fixed by the resolver itself, or null when it depends on the win.
     */
    Integer getWinRange();

    /**
     * The result is boxed like getWinRange(), so check for null before unboxing.
     */
    Integer getWinRange(IBet bet, long win);
}
