/*
 * Base for errors tied to a game window; it adds a mutable window id to BaseError's code, command
 * and message.
 */
package com.bralevo.system.common.types.api.game;

import com.bralevo.core.common.types.api.IGameWindowId;
import com.bralevo.system.common.types.api.error.BaseError;

public abstract class AbstractGameError extends BaseError implements IGameWindowId{
    private String windowId;

    public AbstractGameError(int errorCode) {
        super(errorCode);
    }

    public AbstractGameError(int errorCode, int commandId, String commandName) {
        super(errorCode, commandId, commandName);
    }

    @Override
    public String getWindowId() {
        return windowId;
    }

    @Override
    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    /**
     * Replaces BaseError's text, so the output lists only the window id and not the code or
     * message.
     */
    @Override
    public String toString() {
        return "AbstractLiveError [windowId=" + windowId + "]";
    }
}
