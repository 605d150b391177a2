package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

/**
 * A mode that runs a number of rounds: the game state calls update() after each round and ends
 * the mode once isComplete() is true.
 */
public abstract class CompletableMode extends AbstractMode {

    /**
     * This is checked after update(), so it must reflect the round just played.
     */
    public abstract boolean isComplete();

    public abstract void update();
}
