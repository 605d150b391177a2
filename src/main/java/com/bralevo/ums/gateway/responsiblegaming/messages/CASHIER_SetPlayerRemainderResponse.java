/*
 * Wraps a SetPlayerRemainderInfo result in a response message carrying the reminder response ID
 * from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerRemainderInfo;

public class CASHIER_SetPlayerRemainderResponse extends DataResponseMessage<SetPlayerRemainderInfo> {
    private static final long serialVersionUID = 7845934243843085750L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerRemainderResponse.getId();

    public CASHIER_SetPlayerRemainderResponse(SetPlayerRemainderInfo data) {
        super(ID, data);
    }

    /**
     * Passes only the ID; the other constructor also hands a SetPlayerRemainderInfo to the
     * superclass.
     */
    public CASHIER_SetPlayerRemainderResponse() {
        super(ID);
    }
}
