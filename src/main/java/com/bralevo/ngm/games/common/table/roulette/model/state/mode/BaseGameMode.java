package com.bralevo.ngm.games.common.table.roulette.model.state.mode;

import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

/**
 * Base of the roulette modes; they are active as long as they are on the stack.
 */
public abstract class BaseGameMode extends AbstractMode {

    public BaseGameMode() {
        // Active from construction, so a mode counts as running as soon as it is pushed.
        setActive(true);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
