/*
 * Close-game request with no fields of its own. It relies on the gameTitle and gameId from
 * CommonAbstractGtsGameRequest and is typed as ICloseGameRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ICloseGameRequest;

public class CommonCloseGameRequest  extends CommonAbstractGtsGameRequest implements ICloseGameRequest {
    
    private static final long serialVersionUID = -6431695484072803823L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonCloseGameRequest.getId();
    
    public CommonCloseGameRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Wraps the parent's unbracketed fragment in a CloseGameRequest label.
        return "CloseGameRequest [" + super.toString() + "]";
    }
}
