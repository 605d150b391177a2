/*
 * Message that carries a GetBalanceHistoryError payload under the wallet
 * GetBalanceHistoryErrorResponse ID. The one-argument constructor attaches the error, and the
 * no-argument one builds the message with the ID alone.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.error.GetBalanceHistoryError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBalanceHistoryErrorResponse extends DataResponseMessage<GetBalanceHistoryError> {
    public final static Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryErrorResponse.getId();

    public GetBalanceHistoryErrorResponse(GetBalanceHistoryError data) {
        super(ID, data);
    }

    public GetBalanceHistoryErrorResponse() {
        super(ID);
    }
}
