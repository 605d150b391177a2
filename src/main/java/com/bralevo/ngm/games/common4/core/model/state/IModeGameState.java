package com.bralevo.ngm.games.common4.core.model.state;

import java.util.Stack;

/**
 * A game state built on a stack of game modes; the top of the stack is the current mode.
 */
public interface IModeGameState extends IGameState {

    /**
     * Callers change the returned stack directly; BaseGameState hands out its own field, not a
     * copy.
     */
    Stack<GameMode> getModeStack();
}
