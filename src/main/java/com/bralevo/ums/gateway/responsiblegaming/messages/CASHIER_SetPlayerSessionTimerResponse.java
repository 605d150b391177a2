/*
 * Wraps a SetPlayerSessionTimerInfo result in a response message carrying the session-timer
 * response ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSessionTimerInfo;

public class CASHIER_SetPlayerSessionTimerResponse extends DataResponseMessage<SetPlayerSessionTimerInfo> {
    private static final long serialVersionUID = -983678112339513057L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerResponse.getId();

    public CASHIER_SetPlayerSessionTimerResponse(SetPlayerSessionTimerInfo data) {
        super(ID, data);
    }
    
    /**
     * Passes only the ID; the other constructor also hands a SetPlayerSessionTimerInfo to the
     * superclass.
     */
    public CASHIER_SetPlayerSessionTimerResponse() {
        super(ID);
    }
}
