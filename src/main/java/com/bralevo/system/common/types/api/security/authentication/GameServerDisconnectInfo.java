package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * The game server has disconnected the session.
 */
public class GameServerDisconnectInfo implements IInfo {

    /**
     * This type has no fields; the type alone is the content.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "GameServerDisconnectInfo []";
    }
}
