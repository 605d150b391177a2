/*
 * Poker finish request holding a list of integer card holds, which is set by a plain setter and
 * read through IPokerFinishRequest. The identifier comes from MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerFinishRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class PokerFinishRequest extends AbstractGameRequest implements IPokerFinishRequest {

    private static final long serialVersionUID = -267039597339019010L;
    public static final int ID = MessagesEnumCasino.CasinoPokerFinishRequest.getId();

    /**
     * Null until it is set, and the setter stores the caller's own list, so later changes to that
     * list show through here.
     */
    private List<Integer> cardHolds = null;

    public PokerFinishRequest() {
        super(ID);
    }

    @Override
    public List<Integer> getCardHolds() {
        return cardHolds;
    }

    public void setCardHolds(List<Integer> cards) {
        this.cardHolds = cards;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Prints the list, or null, before the parent's text.
        return "PokerFinishRequest [cardHolds=" + cardHolds + ", " + super.toString() + "]";
    }

}
