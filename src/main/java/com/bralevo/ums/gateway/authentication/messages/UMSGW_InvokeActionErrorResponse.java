/*
 * Wraps an InvokeActionError payload in a response message with a fixed message ID from
 * MessagesEnum. Callers can build it empty, or with the error data already attached, through the
 * two constructors.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.InvokeActionError;

public class UMSGW_InvokeActionErrorResponse extends
        DataResponseMessage<InvokeActionError> {
    private static final long serialVersionUID = 1L;
    /**
     * Resolved once when the class loads, then passed to the superclass by both constructors, so
     * every instance carries the same ID.
     */
    public static final int ID = MessagesEnum.UMSGW_InvokeActionErrorResponse
            .getId();

    public UMSGW_InvokeActionErrorResponse() {
        super(ID);
    }

    public UMSGW_InvokeActionErrorResponse(InvokeActionError data) {
        super(ID, data);
    }
}
