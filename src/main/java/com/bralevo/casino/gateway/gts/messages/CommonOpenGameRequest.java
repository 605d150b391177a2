/*
 * Request message that opens a game. It holds a game title and an int real-mode value and extends
 * RequestMessage directly instead of the shared game request base. The constructor only fixes the
 * message ID. Both fields are set through setters afterwards and read through IOpenGameRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IOpenGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CommonOpenGameRequest extends RequestMessage implements IOpenGameRequest {

    /**
     * Serialization stream ID; changing it makes previously serialized instances fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 5251951494379751760L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonOpenGameRequest.getId();

    private String gameTitle;
    /**
     * This is a primitive int, so an unset value reads as 0 rather than null, and the setter
     * stores any int without a range check.
     */
    private int realMode;

    public CommonOpenGameRequest() {
        super(CommonOpenGameRequest.ID);
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.IOpenGameRequest#getGameTitle()
     */
    @Override
    public String getGameTitle() {
        return gameTitle;
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.IOpenGameRequest#getRealMode()
     */
    @Override
    public int getRealMode() {
        return realMode;
    }

    public void setRealMode(int realMode) {
        this.realMode = realMode;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        // Lists the title and the real-mode value first, then appends the parent's string.
        return "OpenGameRequest [gameTitle=" + gameTitle + ", realMode="
                + realMode + ", " + super.toString() + "]";
    }
    
}
