/*
 * Poker collect request with no fields of its own. It carries only the collect identifier from
 * MessagesEnumCasino, which is passed to AbstractGameRequest, along with whatever that parent
 * class holds.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerCollectRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerCollectRequest extends AbstractGameRequest implements IPokerCollectRequest {

    private static final long serialVersionUID = 5251951494379751760L;
    public static final int ID = MessagesEnumCasino.CasinoPokerCollectRequest.getId();

    public PokerCollectRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // The output is only the parent's text inside brackets.
        return "PokerCollectRequest [" + super.toString() + "]";
    }

}
