/*
 * Wraps a SetPlayerLoginLimitsError payload in a data response message whose type id comes from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLoginLimitsError;

public class UMSGW_SetPlayerLoginLimitsErrorResponse extends DataResponseMessage<SetPlayerLoginLimitsError> {

    private static final long serialVersionUID = 1L;

    /**
     * Used by both constructors, so every instance carries this id whether or not it carries data.
     */
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLoginLimitsErrorResponse.getId();

    public UMSGW_SetPlayerLoginLimitsErrorResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerLoginLimitsErrorResponse(SetPlayerLoginLimitsError data) {
        super(ID, data);
    }

}
