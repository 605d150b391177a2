/*
 * Wraps a SetPlayerBetLimitInfo result in a response message tagged with the bet-limit response ID
 * from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerBetLimitInfo;

public class CASHIER_SetPlayerBetLimitResponse extends DataResponseMessage<SetPlayerBetLimitInfo> {
    private static final long serialVersionUID = 7982218720995819885L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerBetLimitResponse.getId();

    public CASHIER_SetPlayerBetLimitResponse(SetPlayerBetLimitInfo data) {
        super(ID, data);
    }

    /**
     * Passes only the ID; the other constructor also hands a SetPlayerBetLimitInfo to the
     * superclass.
     */
    public CASHIER_SetPlayerBetLimitResponse() {
        super(ID);
    }
}
