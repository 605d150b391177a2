/*
 * Carries a blackjack bet request made of a list of bet amounts and a list of golden-chip data,
 * both read and written through IBlackJackBetRequest. The message identifier is fixed from
 * MessagesEnumCasino at construction, and the remaining request fields come from
 * AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackBetRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class BlackJackBetRequest extends AbstractGameRequest implements IBlackJackBetRequest {

    private static final long serialVersionUID = -8060413563000219223L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackBetRequest.getId();

    /**
     * The setter stores the list it is given without copying or checking it, so this stays null
     * until it is set.
     */
    private List<Long> bets;
    private List<GoldenChipsRequestData> goldenChipsDatas;

    public BlackJackBetRequest() {
        super(ID);
    }

    @Override
    public List<Long> getBets() {
        return bets;
    }

    @Override
    public void setBets(List<Long> bets) {
        this.bets = bets;
    }

    @Override
    public List<GoldenChipsRequestData> getGoldenChipsDatas() {
        return goldenChipsDatas;
    }

    @Override
    public void setGoldenChipsDatas(List<GoldenChipsRequestData> goldenChipsDatas) {
        this.goldenChipsDatas = goldenChipsDatas;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Appends the parent's text so that inherited request fields also appear in logs.
        return "BlackJackBetRequest [bets=" + bets + ", goldenChipsDatas=" + goldenChipsDatas
                + ", " + super.toString() + "]";
    }

}
