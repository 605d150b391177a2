package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.casino.common.types.game.common.response.ServerTimeInfo;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Answer to ServerTimeRequest: the server time and the window id the request carried.
 */
public class ServerTimeResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.LiveServerTimeResponse.getId();

    private ServerTimeInfo serverTimeInfo;
    /**
     * Taken from the request, so the answer can be tied back to the window that asked for the
     * time.
     */
    private String windowId;

    public ServerTimeResponse() {
        super(ID);
    }

    public ServerTimeInfo getServerTimeInfo() {
        return serverTimeInfo;
    }

    public void setServerTimeInfo(ServerTimeInfo serverTimeInfo) {
        this.serverTimeInfo = serverTimeInfo;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        // Includes getID() alongside both fields, so a logged line shows which message id it
        // belongs to.
        return "ServerTimeResponse [ID=" + getID() + ", serverTimeInfo=" + serverTimeInfo + ", windowId=" + windowId + "]";
    }
}
