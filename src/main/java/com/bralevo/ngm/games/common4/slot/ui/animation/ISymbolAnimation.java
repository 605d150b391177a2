package com.bralevo.ngm.games.common4.slot.ui.animation;

/**
 * A symbol animation widget that shows the image of whichever symbol it is given.
 */
public interface ISymbolAnimation {

    /**
     * Returns a boxed Integer, so callers must allow for null.
     */
    Integer getSymbolId();

    void setSymbolId(Integer symbolId);
}
