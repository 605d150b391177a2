/*
 * Base for game requests, adding to RequestMessage the id of the client window that a request
 * comes from.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

public abstract class AbstractGameRequest extends RequestMessage implements IGameRequest {
    private static final long serialVersionUID = 2727524950677572873L;

    /**
     * Defaults to "0", so a request whose sender never sets a window still reports one.
     */
    private String windowId = "0";

    public AbstractGameRequest(Integer id) {
        super(id);
    }

    @Override
    public String getWindowId() {
        return windowId;
    }

    /**
     * @param windowId the windowId to set
     */
    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        // Appends the RequestMessage text after the window id.
        return "AbstractGameRequest [windowId=" + windowId + ", " + super.toString() + "]";
    }

}
