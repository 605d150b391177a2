/*
 * Notification wrapping a NotifyClientConfigurationInfo payload under a single message id taken
 * from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.NotifyClientConfigurationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class NotifyClientConfigurationNotification extends DataResponseMessage<NotifyClientConfigurationInfo> {
    private static final long serialVersionUID = -1362156026980854832L;
    /**
     * Held as a boxed Integer rather than an int, yet still set once at class load and shared by
     * every instance.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoNotifyClientConfigurationNotification.getId();
    
    public NotifyClientConfigurationNotification() {
        super(ID);
    }

    public NotifyClientConfigurationNotification(NotifyClientConfigurationInfo data) {
        super(ID, data);
    }
}
