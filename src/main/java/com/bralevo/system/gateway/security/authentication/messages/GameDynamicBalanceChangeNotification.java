/*
 * Wraps a GameDynamicBalanceChangeInfo payload as a data response under the game-level
 * dynamic-balance-change notification id from MessagesEnum.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.GameDynamicBalanceChangeInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GameDynamicBalanceChangeNotification extends DataResponseMessage<GameDynamicBalanceChangeInfo> {

    private static final long serialVersionUID = 2607180001611933667L;
    public static final int ID = MessagesEnum.CasinoGameDynamicBalanceChangeNotification.getId();

    public GameDynamicBalanceChangeNotification(GameDynamicBalanceChangeInfo data) {
        super(ID, data);
    }

    /**
     * Passes only the id to DataResponseMessage, with no payload argument, unlike the constructor
     * that takes data.
     */
    public GameDynamicBalanceChangeNotification() {
        super(ID);
    }

}
