/*
 * Error message carrying a PlayerLimitsError payload. Its ID comes from
 * CASHIER_UMSGetPlayerLimitsErrorResponse, whose wording differs from the class name, so search by
 * that enum constant when tracing the ID.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.error.PlayerLimitsError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class PlayerLimitsInfoErrorResponse extends DataResponseMessage<PlayerLimitsError> {
    public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsErrorResponse.getId();

    public PlayerLimitsInfoErrorResponse() {
        super(ID);
    }

    public PlayerLimitsInfoErrorResponse(PlayerLimitsError data) {
        super(ID, data);
    }
}
