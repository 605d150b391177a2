package com.bralevo.ngm.games.common4.core.model;

/**
 * Maps a win amount to its win range (level): 0 for no win, higher for bigger wins.
 */
public interface IWinRangeResolver {

    /**
     * A boxed Integer, so an implementation may return null and callers have to check for it.
     */
    Integer getWinRange(long win);
}
