/*
 * Wraps a SetPlayerLossLimitsGalaxyError payload in a data response message typed by an id taken
 * from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLossLimitsGalaxyError;

public class UMSGW_SetPlayerLossLimitsErrorResponse extends DataResponseMessage<SetPlayerLossLimitsGalaxyError> {

    private static final long serialVersionUID = 1L;

    /**
     * Both constructors hand this to the parent, so empty and data-carrying responses share one
     * type id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLossLimitsErrorResponse.getId();

    public UMSGW_SetPlayerLossLimitsErrorResponse() {
        super(ID);
    }

    public UMSGW_SetPlayerLossLimitsErrorResponse(SetPlayerLossLimitsGalaxyError data) {
        super(ID, data);
    }

}
