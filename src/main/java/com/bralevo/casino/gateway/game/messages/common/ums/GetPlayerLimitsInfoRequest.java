/*
 * Request message with no fields of its own; it takes its ID from
 * CASHIER_UMSGetPlayerLimitsInfoRequest and wraps the inherited toString.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerLimitsInfoRequest extends RequestMessage {
    public final static Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoRequest.getId();

    public GetPlayerLimitsInfoRequest() {
        super(ID);
    }

    /**
     * Returns null in every case, so this request reports no type.
     */
    public String getType() {
        return null;
    }

    @Override
    public String toString() {
        return "GetPlayerLimitsInfoRequest [" + super.toString() + "]";
    }
}
