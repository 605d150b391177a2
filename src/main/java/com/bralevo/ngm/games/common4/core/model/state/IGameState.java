package com.bralevo.ngm.games.common4.core.model.state;

/**
 * The game's state as held by GameContext.
 */
public interface IGameState {
}
