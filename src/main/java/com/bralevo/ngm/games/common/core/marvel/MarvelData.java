/*
 * Holds jackpot state for a mode: a game info object plus a map of jackpot amounts keyed by
 * MarvelJackpotType. The single-type lookup treats absent entries as zero.
 */
package com.bralevo.ngm.games.common.core.marvel;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

import java.util.Map;

public class MarvelData extends AbstractMode {
    private MarvelJackpotGameInfo gameInfo;
    private Map<MarvelJackpotType, Long> jackpots;

    public MarvelJackpotGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(MarvelJackpotGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public Map<MarvelJackpotType, Long> getJackpots() {
        return jackpots;
    }

    public void setJackpots(Map<MarvelJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    /**
     * setJackpots must have been called first, because the map is read directly. Any type missing
     * from it yields 0; for example, a map holding only POWER gives 0 for ULTIMATE_POWER.
     */
    public Long getJackpot(MarvelJackpotType type) {
        Long value  = jackpots.get(type);
        return value == null ? 0L : value;
    }


}
