/*
 * Error reply for a failed login-session validation, pairing a ValidateLoginSessionError payload
 * with its MessagesEnum id. Both constructors pass that same id to the parent, and only the second
 * also hands over the payload given to it.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ValidateLoginSessionError;

/**
 * Error response message implementation in case of validate login session unsuccessful operation.
 * 
 */

public class UMSGW_ValidateLoginSessionErrorResponse extends DataResponseMessage<ValidateLoginSessionError> {
    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnum.UMSGW_UMSValidateLoginSessionErrorResponse.getId();

    public UMSGW_ValidateLoginSessionErrorResponse() {
        super(ID);
    }

    public UMSGW_ValidateLoginSessionErrorResponse(ValidateLoginSessionError data) {
        super(ID, data);
    }

}
