/*
 * Error reply for an unsuccessful online forgot-password session validation, pairing a
 * ValidateOnlineForgotPasswordSessionError payload with its id from MessagesEnum. The empty
 * constructor passes only the id to the parent class, and the other passes the id and the given
 * payload together.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateOnlineForgotPasswordSessionError;

/**
 * Error response message implementation in case of onlineForgotPasswordValidateSession unsuccessful operation.
 *
 */
public class UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse extends DataResponseMessage<ValidateOnlineForgotPasswordSessionError> {
    private static final long serialVersionUID = 1L;
    
    public static final int ID = MessagesEnum.UMSGW_UMSValidateOnlineForgotPasswordSessionErrorResponse.getId();
    
    public UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse() {
        super(ID);
    }
    
    public UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse(ValidateOnlineForgotPasswordSessionError data) {
        super(ID, data);
    }
    
}
