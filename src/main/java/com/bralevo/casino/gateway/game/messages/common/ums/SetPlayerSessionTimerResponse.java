/*
 * Message carrying a SetPlayerSessionTimerInfo payload under
 * CASHIER_UMSSetPlayerSessionTimerResponse. Only the one-argument constructor attaches the
 * payload, while the no-argument one passes just the ID to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.response.SetPlayerSessionTimerInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SetPlayerSessionTimerResponse extends DataResponseMessage<SetPlayerSessionTimerInfo> {
    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerResponse.getId();
    public SetPlayerSessionTimerResponse(SetPlayerSessionTimerInfo data) {
        super(ID, data);
    }

    public SetPlayerSessionTimerResponse() {
        super(ID);
    }
}
