/*
 * Request for the server time, sent under the live server-time request id. As an IGameRequest, it
 * reports the window it came from through getWindowId.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.game.IGameRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class ServerTimeRequest extends RequestMessage implements IGameRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.LiveServerTimeRequest.getId();

    /**
     * Null until setWindowId is called, because the only constructor does not take it.
     */
    private String windowId;

    public ServerTimeRequest() {
        super(ID);
    }

    @Override
    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        // Includes the message id from getID(), followed by the RequestMessage description. The
        // window id is not printed.
        return "ServerTimeRequest [ID="+getID()+", "+super.toString() + "]";
    }

}
