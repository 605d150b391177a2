/*
 * Reports a failed session-parameter update by wrapping a SetSessionParametersError payload under
 * the set-session-parameters error response id.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.SetSessionParametersError;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SetSessionParametersErrorResponse extends DataResponseMessage<SetSessionParametersError> {
    public static final int ID = MessagesEnum.SystemSetSessionParametersErrorResponse.getId();

    public SetSessionParametersErrorResponse() {
        super(ID);
    }

    public SetSessionParametersErrorResponse(SetSessionParametersError data) {
        super(ID, data);
    }

}
