/*
 * Typed response that carries a MarvelOtherWinError as its data and always reports the same
 * message id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelOtherWinError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MarvelOtherWinErrorResponse extends DataResponseMessage<MarvelOtherWinError> {
    private static final long serialVersionUID = -6546592633536996583L;
    public static final int ID = MessagesEnumCasino.CasinoMarvelOtherWinError.getId();

    /**
     * Id-only form, leaving the payload to the parent's default.
     */
    public MarvelOtherWinErrorResponse() {
        super(ID);
    }

    public MarvelOtherWinErrorResponse(MarvelOtherWinError data) {
        super(ID, data);
    }
}
