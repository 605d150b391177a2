/*
 * Mode-stack entry for one jackpot bonus round, carrying the notification's game info and the
 * controller's jackpot map by reference, so ticker changes made after the push show through.
 */
package com.bralevo.ngm.games.jackpot.marvel;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;

import java.util.Map;

public class MarvelData extends GameMode {
    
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
     * Returns 0 for a type with no amount, e.g. an empty map gives 0 for POWER.
     */
    public Long getJackpot(MarvelJackpotType jackpot) {
        Long pot = jackpots.get(jackpot);
        return pot == null ? 0 : pot;
    }

}
