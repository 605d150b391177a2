package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.SetSessionParametersInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Answer to SetSessionParametersRequest.
 */
public class SetSessionParametersResponse extends DataResponseMessage<SetSessionParametersInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as int, so the Integer from getId() is unboxed here; a null id would throw at class
     * initialization.
     */
    public static final int ID = MessagesEnum.SystemSetSessionParametersResponse.getId();

    public SetSessionParametersResponse() {
        super(ID);
    }

    public SetSessionParametersResponse(SetSessionParametersInfo data) {
        super(ID, data);
    }
}
