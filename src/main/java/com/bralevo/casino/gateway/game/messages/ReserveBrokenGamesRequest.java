/*
 * Request holding one broken-game string; it extends RequestMessage directly rather than
 * AbstractGameRequest, so it carries only what RequestMessage supplies plus this field.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IReserveBrokenGamesRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class ReserveBrokenGamesRequest extends RequestMessage implements IReserveBrokenGamesRequest {
    private static final long serialVersionUID = 8758067261080383290L;
    public static final int ID = MessagesEnumCasino.CasinoReserveBrokenGamesRequest.getId();

    /**
     * Null until the setter runs; stored and returned exactly as given.
     */
    private String brokenGameString;

    public ReserveBrokenGamesRequest() {
        super(ID);
    }

    @Override
    public String getBrokenGameString() {
        return brokenGameString;
    }

    public void setBrokenGameString(String brokenGameString) {
        this.brokenGameString = brokenGameString;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Builds the description piecewise, printing null for an unset string and appending the
        // parent's own description before the closing bracket.
        StringBuilder builder = new StringBuilder();
        builder.append("ReserveBrokenGamesRequest [brokenGameString=");
        builder.append(brokenGameString);
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
