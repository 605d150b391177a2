/*
 * Load-odds request with no fields of its own. It is identified by the gameTitle and gameId from
 * CommonAbstractGtsGameRequest and typed as ILoadOddsRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadOddsRequest;

public class CommonLoadOddsRequest extends CommonAbstractGtsGameRequest implements ILoadOddsRequest {

    private static final long serialVersionUID = -7847251128201678466L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadOddsRequest.getId();
    
    public CommonLoadOddsRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Wraps the parent's unbracketed fragment in a LoadOddsRequest label.
        return "LoadOddsRequest [" + super.toString() + "]";
    }

    
}
