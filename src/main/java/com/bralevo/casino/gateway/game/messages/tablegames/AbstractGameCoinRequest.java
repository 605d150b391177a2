/*
 * Mutable request that adds a coin amount, a position and optional GoldenChipsRequestData to an
 * AbstractGameRequest, and exposes them read-only through ITablegamesCoinRequest. Whoever
 * constructs it supplies the message ID, and each field keeps its default (0 or null) until its
 * setter runs.
 */
package com.bralevo.casino.gateway.game.messages.tablegames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.ITablegamesCoinRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class AbstractGameCoinRequest extends AbstractGameRequest implements
        ITablegamesCoinRequest {

    private static final long serialVersionUID = -2823651699900079289L;
    private long coin;
    /**
     * Null unless setGoldenChipsData is called; the getter returns whatever reference was stored.
     */
    private GoldenChipsRequestData goldenChipsData;
    private long position;

    public AbstractGameCoinRequest(int ID) {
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
    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Appends super.toString() inside the brackets, so the parent request's fields follow
        // coin, goldenChipsData and position on one line.
        return "AbstractGameCoinRequest [coin=" + coin + ", goldenChipsData=" + goldenChipsData
               + ", position=" + position + ", " + super.toString() + "]";
    }

}
