/*
 * Error reply for the set-session-parameters request, carrying a UMSSetSessionParametersError
 * payload under the id from MessagesEnum. The no-argument constructor passes only that id to the
 * parent, and the other passes the id together with the given payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.UMSSetSessionParametersError;

/**
 * 
 * @see UMSGW_UMSSetSessionParametersRequest
 * 
 */
public class UMSGW_UMSSetSessionParametersErrorResponse extends DataResponseMessage<UMSSetSessionParametersError>{

    private static final long serialVersionUID = -1419943626277817381L;
    
    public static final int ID = MessagesEnum.UMSGW_UMSSetSessionParametersErrorResponse.getId();

    public UMSGW_UMSSetSessionParametersErrorResponse() {
        super(ID);
    }
    
    public UMSGW_UMSSetSessionParametersErrorResponse(UMSSetSessionParametersError data) {
        super(ID, data);
    }
}
