/*
 * Wraps a SetPlayerProductLimitsError payload in a data response message whose type id comes from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerProductLimitsError;

public class UMSGW_SetPlayerProductLimitsErrorResponse extends DataResponseMessage<SetPlayerProductLimitsError> {

    private static final long serialVersionUID = 1L;

    /**
     * Passed up by both constructors, so each instance carries this id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerProductLimitsErrorResponse.getId();

    public UMSGW_SetPlayerProductLimitsErrorResponse() {
        super(ID);
    }

    public UMSGW_SetPlayerProductLimitsErrorResponse(SetPlayerProductLimitsError data) {
        super(ID, data);
    }
}
