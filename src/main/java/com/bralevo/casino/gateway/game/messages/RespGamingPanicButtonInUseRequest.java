package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;

/**
 * Tells the server the responsible gaming panic button was used.
 */
public class RespGamingPanicButtonInUseRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoRespGamingPanicButtonInUseRequest.getId();

    /**
     * This request has no fields of its own; the message id alone reports that the button was
     * used.
     */
    public RespGamingPanicButtonInUseRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "RespGamingPanicButtonInUseRequest [" + super.toString() + "]";
    }
}
