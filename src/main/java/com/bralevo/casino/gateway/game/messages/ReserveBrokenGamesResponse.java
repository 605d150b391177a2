/*
 * Response carrying ReserveBrokenGamesInfo under a fixed message id taken from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ReserveBrokenGamesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ReserveBrokenGamesResponse extends DataResponseMessage<ReserveBrokenGamesInfo>{
    private static final long serialVersionUID = 7198211916118799918L;
    /**
     * Boxed Integer rather than int, but still resolved once at class load and shared by every
     * instance.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoReserveBrokenGamesResponse.getId();

    public ReserveBrokenGamesResponse() {super(ID);}

    public ReserveBrokenGamesResponse(ReserveBrokenGamesInfo data) {
        super(ID, data);
    }
}
