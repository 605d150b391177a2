/*
 * Error reply to the get-URLs request, carrying a GetURLsError payload with its MessagesEnum id.
 * One constructor passes the id alone to DataResponseMessage, and the other passes the id and the
 * payload.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.GetURLsError;

/**
 * @see UMSGW_GetURLsRequest
 * 
 */
public class UMSGW_GetURLsErrorResponse extends DataResponseMessage<GetURLsError> {

    private static final long serialVersionUID = -159668281057320249L;

    public static final int ID = MessagesEnum.UMSGW_UMSGetURLSErrorResponse.getId();
    
    public UMSGW_GetURLsErrorResponse() {
        super(ID);
    }
    
    public UMSGW_GetURLsErrorResponse(GetURLsError data) {
        super(ID, data);
    }
}
