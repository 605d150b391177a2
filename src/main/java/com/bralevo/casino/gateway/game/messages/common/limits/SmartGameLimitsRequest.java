/*
 * Request that extends RequestMessage directly, not AbstractGameRequest, and carries a game short
 * name and a list of last-used coin values under an enum-derived ID. Both fields are null until
 * set through their setters.
 */
package com.bralevo.casino.gateway.game.messages.common.limits;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class SmartGameLimitsRequest extends RequestMessage {

    public static final int ID = MessagesEnumCasino.CasinoSmartGameLimitsRequest.getId();

    private String gameShortName;
    /**
     * The stored reference is the caller's own list, so later changes to that list show through
     * here; it is null until set.
     */
    private List<Long> lastUsedCoins;

    public SmartGameLimitsRequest() {
        super(ID);
    }

    public String getGameShortName() {
        return gameShortName;
    }

    public void setGameShortName(String gameShortName) {
        this.gameShortName = gameShortName;
    }

    public List<Long> getLastUsedCoins() {
        return lastUsedCoins;
    }

    /**
     * Keeps the given reference as is; passing null clears the value.
     */
    public void setLastUsedCoins(List<Long> lastUsedCoins) {
        this.lastUsedCoins = lastUsedCoins;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // The superclass string follows the list directly with no separator, so a list [5, 10]
        // prints as "lastUsedCoins=[5, 10]" joined straight onto the superclass text.
        return "SmartGameLimitsRequest [gameShortName=" + gameShortName + ", lastUsedCoins=" + lastUsedCoins + super.toString() + "]";
    }
}
