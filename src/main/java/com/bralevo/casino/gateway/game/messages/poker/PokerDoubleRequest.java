/*
 * Poker double request holding one double-precision amount, which is set by a plain setter and
 * read through IPokerDoubleRequest. The identifier comes from MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerDoubleRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerDoubleRequest extends AbstractGameRequest implements IPokerDoubleRequest {

    private static final long serialVersionUID = 5251951494379751760L;
    public static final int ID = MessagesEnumCasino.CasinoPokerDoubleRequest.getId();

    /**
     * Stored as a double, unlike the long amounts in the deal request, so it can hold fractions,
     * and it is 0.0 when unset.
     */
    private double amount;

    public PokerDoubleRequest() {
        super(ID);
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // The field text is built first and then wrapped together with the parent's text.
        String s = "";
        s += "amount=" + amount + ", ";
        return "PokerDoubleRequest [" + s + ", " + super.toString() + "]";
    }

}
