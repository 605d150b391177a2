/*
 * Request for bet limits that names a list of games by short name. It extends RequestMessage
 * directly rather than AbstractGameRequest, so it has no window id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IBetLimitsAllRequest;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class BetLimitsAllRequest extends RequestMessage implements IBetLimitsAllRequest {
    private static final long serialVersionUID = 2036392145846299425L;
    public final static int ID = MessagesEnumCasino.CasinoBetLimitsAllRequest.getId();

    /**
     * The setter stores the caller's own list, so later changes to that list show through here;
     * the field is null until it is set.
     */
    private List<String> gameShortNames;

    public BetLimitsAllRequest() {
        super(ID);
    }

    @Override
    public List<String> getGameShortNames() {
        return gameShortNames;
    }

    public void setGameShortNames(List<String> gameShortNames) {
        this.gameShortNames = gameShortNames;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "BetLimitsAllRequest [gameShortNames=" + gameShortNames + ", " + super.toString() + "]";
    }


}
