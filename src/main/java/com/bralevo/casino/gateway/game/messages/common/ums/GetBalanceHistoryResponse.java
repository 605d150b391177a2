/*
 * Message that carries a GetBalanceHistoryInfo payload under the ID from
 * MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryResponse. The no-argument constructor passes only
 * that ID to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.response.GetBalanceHistoryInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBalanceHistoryResponse extends DataResponseMessage<GetBalanceHistoryInfo> {
    public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryResponse.getId();

    public GetBalanceHistoryResponse(GetBalanceHistoryInfo data) {
        super(ID, data);
    }

    public GetBalanceHistoryResponse() {
        super(ID);
    }

}
