/*
 * Config request that carries only a gameTitle. It extends RequestMessage directly instead of
 * CommonAbstractGtsGameRequest, so it has no gameId.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsConfigRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CommonConfigRequest extends RequestMessage implements IGtsConfigRequest {

    private static final long serialVersionUID = -7847251128201678467L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonConfigRequest.getId();

    /**
     * Declared here because this class does not inherit the game-scoped base; it stays null until
     * setGameTitle runs.
     */
    private String gameTitle;

    public CommonConfigRequest() {
        super(ID);
    }

    @Override
    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "ConfigRequest [gameTitle=" + gameTitle + ", " + super.toString() + "]";
    }
}
