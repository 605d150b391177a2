package com.bralevo.ngm.games.common.table.model.state;

import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;

/**
 * State of a table game: its stack of game modes.
 */
public class TableGameState implements IModeGameState {

    /**
     * Final and created with the state, so a caller may keep the returned stack and it stays the
     * live one.
     */
    protected final ModeStack modeStack = new ModeStack();

    @Override
    public ModeStack getModeStack() {
        return modeStack;
    }
}
