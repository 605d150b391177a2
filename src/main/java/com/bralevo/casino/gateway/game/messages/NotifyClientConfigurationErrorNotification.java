/*
 * Error notification carrying a NotifyClientConfigurationError payload; its id comes from the
 * casino enum and is the same for every instance.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.NotifyClientConfigurationError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class NotifyClientConfigurationErrorNotification extends DataResponseMessage<NotifyClientConfigurationError> {
    private static final long serialVersionUID = -849762990936069831L;
    public static final int ID = MessagesEnumCasino.CasinoNotifyClientConfigurationError.getId();

    /**
     * Hands both the fixed id and the error object to the parent constructor.
     */
    public NotifyClientConfigurationErrorNotification(NotifyClientConfigurationError data) {
        super(ID, data);
    }

    public NotifyClientConfigurationErrorNotification() {
        super(ID);
    }
}
