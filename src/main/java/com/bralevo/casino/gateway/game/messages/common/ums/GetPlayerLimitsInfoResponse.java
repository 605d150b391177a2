/*
 * Message that carries a GetPlayerLimitsInfoInfo payload under the
 * CASHIER_UMSGetPlayerLimitsInfoResponse ID. One constructor attaches the payload, and the other
 * passes only the ID to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.response.GetPlayerLimitsInfoInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerLimitsInfoResponse extends DataResponseMessage<GetPlayerLimitsInfoInfo> {
    public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoResponse.getId();
    public GetPlayerLimitsInfoResponse(GetPlayerLimitsInfoInfo data) {
        super(ID, data);
    }

    public GetPlayerLimitsInfoResponse() {
        super(ID);
    }
}
