/*
 * Wraps a SetPlayerSingleBetLimitInfo result in a response message carrying the single-bet-limit
 * response ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSingleBetLimitInfo;

public class CASHIER_SetPlayerSingleBetLimitResponse extends DataResponseMessage<SetPlayerSingleBetLimitInfo> {
    private static final long serialVersionUID = 4006775866497992143L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSingleBetLimitResponse.getId();

    public CASHIER_SetPlayerSingleBetLimitResponse(SetPlayerSingleBetLimitInfo data) {
        super(ID, data);
    }

    /**
     * Passes only the ID; the other constructor also hands a SetPlayerSingleBetLimitInfo to the
     * superclass.
     */
    public CASHIER_SetPlayerSingleBetLimitResponse() {
        super(ID);
    }
}
