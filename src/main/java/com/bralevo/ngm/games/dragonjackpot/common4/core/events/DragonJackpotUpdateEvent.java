/*
 * Event that carries the current jackpot amounts as a map keyed by DragonJackpotType, which can be
 * read whole or one type at a time.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.events;

import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.common4.core.DragonJackpotType;

import java.util.Map;

public class DragonJackpotUpdateEvent extends JackpotUpdateEvent {

    private Map<DragonJackpotType, Long> jackpots;

    public DragonJackpotUpdateEvent(Map<DragonJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    public long get(DragonJackpotType dragonJackpotType){
        // Auto-unboxing the Long means a type missing from the map, or a null map, throws
        // NullPointerException instead of returning zero.
        return jackpots.get(dragonJackpotType);
    }

    public Map<DragonJackpotType, Long> getJackpots() {
        return jackpots;
    }

    public void setJackpots(Map<DragonJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }
}
