package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.UMSLoginError;

/**
 * Error response message implementation in case of Login unsuccessful operation. Used to indicate a failed login operation.
 * 
 */
public class UMSGW_UMSLoginErrorResponse extends DataResponseMessage<UMSLoginError> {
    /**
     * Message type id; passed to the parent in both constructors so the error response is always
     * tagged with it.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSLoginErrorResponse.getId();
    
    public UMSGW_UMSLoginErrorResponse() {
        super(ID);
    }
    
    /**
     * The error payload may be null; it is passed to the parent as given.
     */
    public UMSGW_UMSLoginErrorResponse(UMSLoginError data) {
        super(ID, data);
    }

}
