/*
 * Game request asking to extend a session timer by a number of minutes; the value is set through
 * the setter after the id-only constructor runs.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IRespGamingSessionTimerExtend;

public class RespGamingSessionTimerExtendRequest extends AbstractGameRequest implements IRespGamingSessionTimerExtend {
    private static final long serialVersionUID = 20130221L;
    public static final int ID = MessagesEnumCasino.CasinoRespGamingSessionTimerExtendRequest.getId();

    /**
     * Boxed, so it stays null until set; no range is checked here.
     */
    private Integer extendForMinutes;

    public RespGamingSessionTimerExtendRequest() {
        super(ID);
    }

    @Override
    public Integer getExtendForMinutes() {
        return extendForMinutes;
    }

    public void setExtendForMinutes(Integer extendForMinutes) {
        this.extendForMinutes = extendForMinutes;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Prints the minute count and the class id constant but not the parent's description.
        return "RespGamingSessionTimerExtendRequest [extendForMinutes=" + extendForMinutes + ", ID=" + ID + "]";
    }
}
