package com.bralevo.ngm.games.dragonjackpot.core.state;

import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.ngm.games.common.slot.model.state.GameState;
import com.bralevo.ngm.games.dragonjackpot.core.DragonJackpotType;

import java.util.HashMap;
import java.util.Map;

/**
 * Slot game state plus the Dragon Jackpot data: the pending jackpot round of an interrupted game
 * and the current amount of each jackpot type.
 */
public class DragonJackpotGameState extends GameState {

    /**
     * Holds the jackpot round data of an interrupted game. It is null when no jackpot round is
     * pending.
     */
    private DragonJackpotData jackpotBrokenGameData;
    /**
     * Maps each jackpot type to its current amount; the notifier replaces it with its own live
     * map.
     */
    private Map<DragonJackpotType, Long> jackpotWinningValues = new HashMap<>();

    public DragonJackpotData getJackpotBrokenGameData() {
        return jackpotBrokenGameData;
    }

    public void setJackpotBrokenGameData(DragonJackpotData jackpotBrokenGameData) {
        this.jackpotBrokenGameData = jackpotBrokenGameData;
    }

    /**
     * Returns the live map, so changes made through it change this state.
     */
    public Map<DragonJackpotType, Long> getJackpotWinningValues() {
        return jackpotWinningValues;
    }

    /**
     * Stores the given map itself, not a copy, so later changes to it show through the getter.
     */
    public void setJackpotWinningValues(Map<DragonJackpotType, Long> jackpotWinningValues) {
        this.jackpotWinningValues = jackpotWinningValues;
    }
}
