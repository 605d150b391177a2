/*
 * Poker deal request carrying a bet amount as a long and a coin count as an int. Both are read
 * through IPokerDealRequest and set with plain setters, the identifier comes from
 * MessagesEnumCasino, and the other fields come from AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerDealRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerDealRequest extends AbstractGameRequest implements IPokerDealRequest {

    private static final long serialVersionUID = 5251951494379751760L;
    public static final int ID = MessagesEnumCasino.CasinoPokerDealRequest.getId();

    /**
     * Both fields are 0 when they are not set, and nothing here validates them.
     */
    private long bet;
    private int numCoins;

    public PokerDealRequest() {
        super(ID);
    }

    @Override
    public long getBet() {
        return bet;
    }

    @Override
    public int getNumCoins() {
        return numCoins;
    }

    public void setBet(long bet) {
        this.bet = bet;
    }

    public void setNumCoins(int numCoins) {
        this.numCoins = numCoins;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Prints both fields before the parent's text.
        return "PokerDealRequest [bet=" + bet + ", numCoins=" + numCoins + ", " + super.toString()
                + "]";
    }


}
