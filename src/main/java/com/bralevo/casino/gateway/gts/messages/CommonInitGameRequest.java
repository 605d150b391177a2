/*
 * Open-game request that carries a gameTitle and an int realMode. It is built directly on
 * RequestMessage and exposed through IOpenGameRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IOpenGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CommonInitGameRequest extends RequestMessage implements IOpenGameRequest {
    private static final long serialVersionUID = -4435057201931037883L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonInitGameRequest.getId();
    
    private String gameTitle;
    /**
     * Primitive int, so it defaults to 0 when setRealMode is never called, and getRealMode then
     * returns 0.
     */
    private int realMode;
    
    public CommonInitGameRequest() {
        super(ID);
    }

    /**
     * Stores the argument as given; a null title stays null.
     */
    public void setGameTitle(String gametitle) {
        this.gameTitle = gametitle;
    }
    @Override
    public String getGameTitle() {
        return gameTitle;
    }

    @Override
    public int getRealMode() {
        return realMode;
    }
    
    public void setRealMode(int realMode) {
        this.realMode = realMode;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Reports only realMode and gameTitle and does not append super.toString(), so the
        // RequestMessage details do not appear in this string.
        return "CommonInitGameRequest [realMode=" + realMode + ", gameTitle=" + gameTitle + "]";
    }
}
