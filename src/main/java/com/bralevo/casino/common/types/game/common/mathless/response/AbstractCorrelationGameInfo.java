package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.core.common.types.api.IGameWindowId;

/**
 * A casino game reply that carries the window id and the correlation id of the request it answers.
 */
public abstract class AbstractCorrelationGameInfo extends AbstractCasinoGameInfo implements IGameWindowId {

    private String windowId;

    /**
     * Kept as text although the request's id is an Integer, so matching a reply to its request
     * compares the id's string form.
     */
    private String correlationId;

    @Override
    public String getWindowId() {
        return windowId;
    }

    @Override
    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Left out of client builds, where the inherited toString applies instead.
     */
    @Override
    @GwtIncompatible
    public String toString() {
        return "AbstractCorrelationGameInfo[windowId=" + windowId + ", correlationId=" + correlationId + ", "
                + super.toString() + "]";
    }
}
