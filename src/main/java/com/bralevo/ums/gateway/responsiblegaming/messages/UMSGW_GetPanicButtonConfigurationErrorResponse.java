/*
 * Wraps a GetPanicButtonConfigurationError in a response message tagged with its ID from
 * MessagesEnum, on the same DataResponseMessage base as the other responses here.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPanicButtonConfigurationError;

public class UMSGW_GetPanicButtonConfigurationErrorResponse extends DataResponseMessage<GetPanicButtonConfigurationError> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetPanicButtonConfigurationErrorResponse.getId();

    /**
     * Passes only the ID; the other constructor also hands the error object to the superclass.
     */
    public UMSGW_GetPanicButtonConfigurationErrorResponse() {
        super(ID);
    }

    public UMSGW_GetPanicButtonConfigurationErrorResponse(GetPanicButtonConfigurationError error) {
        super(ID, error);
    }

}
