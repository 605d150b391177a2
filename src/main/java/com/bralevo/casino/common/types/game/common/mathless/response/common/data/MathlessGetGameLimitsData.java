/*
 * Groups the limits of one game: a game code plus a list of MathlessGameLimits entries, each with
 * its own type, id and coin sizes. MathlessGetGameLimitsInfo wraps an instance of this class, and
 * its toString embeds this one's output.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common.data;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class MathlessGetGameLimitsData implements IData {
    private String gameCode;
    /**
     * Kept as the list passed to setGameLimits. Null and empty lists are both possible, since
     * nothing here checks them.
     */
    private List<MathlessGameLimits> gameLimits;

    /**
     * Required
     * Game code
     *
     * @return {@link #gameCode}
     */
    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    /**
     * Required
     * Limits to display, grouped by denomination and game mode
     *
     * @return {@link #gameLimits}
     */
    public List<MathlessGameLimits> getGameLimits() {
        return gameLimits;
    }

    public void setGameLimits(List<MathlessGameLimits> gameLimits) {
        this.gameLimits = gameLimits;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("MathlessGetGameLimitsData{");
        sb.append("gameCode=").append(gameCode);
        // Each entry renders through MathlessGameLimits.toString inside the list's brackets.
        sb.append(", gameLimits=").append(gameLimits);
        sb.append('}');
        return sb.toString();
    }
}
