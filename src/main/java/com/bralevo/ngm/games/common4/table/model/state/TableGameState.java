package com.bralevo.ngm.games.common4.table.model.state;

import com.bralevo.ngm.games.common4.core.model.state.BaseGameState;

/**
 * State of a table game: its stack of game modes.
 */
public class TableGameState extends BaseGameState {
}
