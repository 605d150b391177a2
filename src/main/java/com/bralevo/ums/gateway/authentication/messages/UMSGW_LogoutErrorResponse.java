/*
 * Wraps a LogoutError payload in a response message whose ID comes from the
 * UMSGW_UMSLogoutErrorResponse enum constant. It can be built either empty or with the error data.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.LogoutError;

public class UMSGW_LogoutErrorResponse extends DataResponseMessage<LogoutError> {
    public static final int ID = MessagesEnum.UMSGW_UMSLogoutErrorResponse.getId();

    public UMSGW_LogoutErrorResponse() {
        super(ID);
    }

    public UMSGW_LogoutErrorResponse(LogoutError error) {
        super(ID, error);
    }
}
