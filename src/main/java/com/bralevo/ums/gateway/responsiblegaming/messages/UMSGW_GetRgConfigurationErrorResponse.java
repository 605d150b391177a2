/*
 * Wraps a GetRgConfigurationError payload in a data response message typed by an id taken from
 * MessagesEnum, so the error can travel as a typed message.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRgConfigurationError;

public class UMSGW_GetRgConfigurationErrorResponse extends DataResponseMessage<GetRgConfigurationError> {

    private static final long serialVersionUID = 1L;

    /**
     * Resolved once when the class loads. Both constructors pass it to the parent, so every
     * instance carries the same type id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetRgConfigurationErrorResponse.getId();

    public UMSGW_GetRgConfigurationErrorResponse() {
        super(ID);
    }

    public UMSGW_GetRgConfigurationErrorResponse(GetRgConfigurationError data) {
        super(ID, data);
    }
}
