/*
 * Poker double-select request carrying one integer index, which is set by a plain setter and read
 * through IPokerDoubleSelectRequest. The identifier comes from MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerDoubleSelectRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerDoubleSelectRequest extends AbstractGameRequest implements
        IPokerDoubleSelectRequest {

    private static final long serialVersionUID = 5251951494379751760L;
    public static final int ID = MessagesEnumCasino.CasinoPokerDoubleSelectRequest.getId();

    /**
     * The index passes through unchanged with no bounds check here, and it is 0 when unset, so a
     * sent 0 looks the same as an unset index.
     */
    private int index;

    public PokerDoubleSelectRequest() {
        super(ID);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // The field text is built separately before the parent's text is appended.
        String s = "";
        s += "index=" + index + ", ";
        return "PokerDoubleSelectRequest [" + s + ", " + super.toString() + "]";
    }

}
