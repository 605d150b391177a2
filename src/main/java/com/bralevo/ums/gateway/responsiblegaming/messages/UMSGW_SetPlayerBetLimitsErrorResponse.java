/*
 * Wraps a SetPlayerBetLimitsGalaxyError payload in a data response message typed by a MessagesEnum
 * id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerBetLimitsGalaxyError;

public class UMSGW_SetPlayerBetLimitsErrorResponse extends DataResponseMessage<SetPlayerBetLimitsGalaxyError> {

    private static final long serialVersionUID = 1L;

    /**
     * Passed to the parent by both constructors, so every instance, with or without data, carries
     * this id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerBetLimitsErrorResponse.getId();

    public UMSGW_SetPlayerBetLimitsErrorResponse() {
        super(ID);
    }

    public UMSGW_SetPlayerBetLimitsErrorResponse(SetPlayerBetLimitsGalaxyError data) {
        super(ID, data);
    }

}
