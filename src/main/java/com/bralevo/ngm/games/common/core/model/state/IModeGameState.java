package com.bralevo.ngm.games.common.core.model.state;

/**
 * A game state built on a stack of game modes; the top of the stack is the current mode.
 */
public interface IModeGameState extends IGameState {

    /**
     * The same stack holds the active mode and the modes waiting to start.
     */
    ModeStack getModeStack();
}
