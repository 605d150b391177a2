package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.GameServerDisconnectInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * The game server has disconnected the session.
 */
public class GameServerDisconnectNotification extends DataResponseMessage<GameServerDisconnectInfo> {

    /**
     * Changing this value makes GameServerDisconnectNotification instances serialized with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Read once from MessagesEnum when the class is initialized; every instance carries this id.
     */
    public static final Integer ID = MessagesEnum.SystemGameServerDisconnectNotification.getId();

    public GameServerDisconnectNotification() {
        super(ID);
    }

    public GameServerDisconnectNotification(GameServerDisconnectInfo data) {
        super(ID, data);
    }
}
