/*
 * Reports whether the opened game window holds a broken game, as a boxed Boolean that can also be
 * left unset.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class MathlessOpenGameWindowInfo implements IInfo {
    /**
     * Boxed, so null means not yet set, which is distinct from false. Unboxing it in a condition
     * while it is null throws NullPointerException.
     */
    private Boolean brokenGame;

    /**
     * Required
     * Returns true, if game is broken
     *
     * @return {@link #brokenGame}
     */
    public Boolean getBrokenGame() {
        return brokenGame;
    }

    public void setBrokenGame(Boolean brokenGame) {
        this.brokenGame = brokenGame;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("MathlessOpenGameWindowInfo{");
        sb.append("brokenGame=").append(brokenGame);
        sb.append('}');
        return sb.toString();
    }
}
