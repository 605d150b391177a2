/*
 * Wraps a SetPlayerLossLimitInfo result in a response message carrying the loss-limit response ID
 * from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLossLimitInfo;

public class CASHIER_SetPlayerLossLimitResponse extends DataResponseMessage<SetPlayerLossLimitInfo> {
    private static final long serialVersionUID = -9104606793629696939L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerLossLimitResponse.getId();

    public CASHIER_SetPlayerLossLimitResponse(SetPlayerLossLimitInfo data) {
        super(ID, data);
    }

    /**
     * Passes only the ID; the other constructor also hands a SetPlayerLossLimitInfo to the
     * superclass.
     */
    public CASHIER_SetPlayerLossLimitResponse() {
        super(ID);
    }
}
