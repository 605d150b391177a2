/*
 * Carries a blackjack supermatch-bet request made of one coin amount as a long and a single
 * golden-chip data entry, rather than the lists the other bet requests hold. Both values are read
 * through IBlackJackSupermatchbetRequest and set by plain setters, and the identifier comes from
 * MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackSupermatchbetRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BlackJackSupermatchbetRequest extends AbstractGameRequest implements
        IBlackJackSupermatchbetRequest {

    private static final long serialVersionUID = 7882082421928956101L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackSupermatchbetRequest.getId();

    /**
     * The coin amount is 0 when it is unset, and no check here rejects zero or negative values.
     */
    private long coin;
    /**
     * Null until it is set.
     */
    private GoldenChipsRequestData goldenChipsData;

    public BlackJackSupermatchbetRequest() {
        super(ID);
    }

    @Override
    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    @Override
    public GoldenChipsRequestData getGoldenChipsData() {
        return goldenChipsData;
    }

    public void setGoldenChipsData(GoldenChipsRequestData goldenChipsData) {
        this.goldenChipsData = goldenChipsData;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // The fields appear before the parent's text.
        return "BlackJackSupermatchbetRequest [coin=" + coin + ", goldenChipsData="
                + goldenChipsData + ", " + super.toString() + "]";
    }

}
