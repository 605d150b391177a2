/*
 * Jackpot update event that carries the current value of each dragon jackpot tier, keyed by type.
 */
package com.bralevo.ngm.games.dragonjackpot.core.events;

import com.bralevo.ngm.games.common.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.core.DragonJackpotType;

import java.util.Map;

public class DragonJackpotUpdateEvent extends JackpotUpdateEvent {

    /**
     * Held as given by the constructor or setter; the event makes no copy.
     */
    private Map<DragonJackpotType, Long> jackpots;

    public DragonJackpotUpdateEvent(Map<DragonJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    /**
     * Unboxes the stored value, so a type missing from the map throws a NullPointerException.
     */
    public long get(DragonJackpotType dragonJackpotType) {
        return jackpots.get(dragonJackpotType);
    }

    public Map<DragonJackpotType, Long> getJackpots() {
        return jackpots;
    }

    public void setJackpots(Map<DragonJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }
}
