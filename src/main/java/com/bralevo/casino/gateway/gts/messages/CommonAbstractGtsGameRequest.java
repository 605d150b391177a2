/*
 * Abstract base for game-scoped requests that adds a gameTitle and a boxed gameId to
 * RequestMessage. Subclasses pass their own ID and build their toString around this one.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.messages.api.RequestMessage;

public abstract class CommonAbstractGtsGameRequest extends RequestMessage {

    private static final long serialVersionUID = 6388275589738415772L;
    private String gameTitle;
    /**
     * Boxed Long, so an unset game id is null rather than 0.
     */
    private Long gameId;

    public CommonAbstractGtsGameRequest(Integer id) {
        super(id);
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Long getGameId() {
        return gameId;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Returns a bare fragment with no class name or brackets, which subclasses wrap in their
        // own label.
        return "gameTitle=" + gameTitle + ", gameId=" + gameId + ", " + super.toString();
    }

}
