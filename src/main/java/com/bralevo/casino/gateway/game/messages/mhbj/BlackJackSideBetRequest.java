/*
 * Carries a blackjack side-bet request with the same shape as the main bet request: a list of bet
 * amounts and a list of golden-chip data, both reached through IBlackJackSideBetRequest. Only its
 * MessagesEnumCasino identifier and its interface set it apart from that bet request.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackSideBetRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class BlackJackSideBetRequest extends AbstractGameRequest implements IBlackJackSideBetRequest {

    private static final long serialVersionUID = -8060413563000219223L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackSideBetRequest.getId();

    /**
     * This holds the same list object the setter received, and it is null until it is set.
     */
    private List<Long> bets;
    private List<GoldenChipsRequestData> goldenChipsDatas;

    public BlackJackSideBetRequest() {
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
        // Prints both lists before the parent's text.
        return "BlackJackSideBetRequest [bets=" + bets + ", goldenChipsDatas=" + goldenChipsDatas
                + ", " + super.toString() + "]";
    }

}
