package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerSessionTimerError;

/**
 * Error reply for the session-timer lookup, wrapping a GetPlayerSessionTimerError payload under a
 * message ID from MessagesEnum.
 */
public class UMSGW_GetPlayerSessionTimerErrorResponse extends DataResponseMessage<GetPlayerSessionTimerError> {
    
    private static final long serialVersionUID = 1L;
    
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerSessionTimerErrorResponse.getId();
    
    /**
     * Only the ID is set; the payload is not supplied by this constructor.
     */
    public UMSGW_GetPlayerSessionTimerErrorResponse() {
        super(ID);
    }
    
    public UMSGW_GetPlayerSessionTimerErrorResponse(GetPlayerSessionTimerError error) {
        super(ID, error);
    }
}
