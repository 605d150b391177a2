package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A jackpot was won; the slot shows the jackpot round once its reels stop. bonusRound is true when
 * the win notification brought the data of a jackpot bonus round with it.
 */
public class JackpotEvent extends Event {

    private final boolean bonusRound;

    public JackpotEvent() {
        // A jackpot without bonus round data.
        this(false);
    }

    public JackpotEvent(boolean bonusRound) {
        this.bonusRound = bonusRound;
    }

    public boolean isBonusRound() {
        return bonusRound;
    }
}
