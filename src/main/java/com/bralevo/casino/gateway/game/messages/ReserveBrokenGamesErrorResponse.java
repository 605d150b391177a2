/*
 * Error response carrying a ReserveBrokenGamesError payload, always tagged with the broken-games
 * error id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ReserveBrokenGamesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ReserveBrokenGamesErrorResponse extends DataResponseMessage<ReserveBrokenGamesError>{
    private static final long serialVersionUID = -8934720822707302020L;
    public static final int ID = MessagesEnumCasino.CasinoReserveBrokenGamesErrorResponse.getId();

    /**
     * Id-only constructor, written inline; the data form below passes the error through as well.
     */
    public ReserveBrokenGamesErrorResponse() {super(ID);}
    public ReserveBrokenGamesErrorResponse(ReserveBrokenGamesError data) {
        super(ID, data);
    }
}
