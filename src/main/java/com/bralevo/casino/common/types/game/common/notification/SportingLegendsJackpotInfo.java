/*
 * Reports a jackpot outcome on top of AbstractCasinoGameInfo: whether it is available, the win
 * amount and the level. Each is boxed, so any of them may be null.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class SportingLegendsJackpotInfo extends AbstractCasinoGameInfo {

    private Boolean available;

    /**
     * Stored as a Double, so unlike the Long amount fields in the mathless types it can hold
     * fractions.
     */
    private Double jpWin;

    private Integer jpLevel;

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Double getJpWin() {
        return jpWin;
    }

    public void setJpWin(Double jpWin) {
        this.jpWin = jpWin;
    }

    public Integer getJpLevel() {
        return jpLevel;
    }

    public void setJpLevel(Integer jpLevel) {
        this.jpLevel = jpLevel;
    }

    @GwtIncompatible
    public String toString() {
        // Unlike the other classes here, it appends super.toString() inside the brackets and ends
        // with a trailing space after ']'.
        return "SportingLegendsJackpotInfo[" +
                "available=" + available +
                ", jpWin=" + jpWin +
                ", jpLevel=" + jpLevel +
                ", " + super.toString() + "] ";
    }
}
