/*
 * Wraps a SetPlayerSelfExclusionGalaxyError payload in a data response message typed by a
 * MessagesEnum id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSelfExclusionGalaxyError;

public class UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse extends DataResponseMessage<SetPlayerSelfExclusionGalaxyError> {

    private static final long serialVersionUID = 1L;

    /**
     * Given to the parent by both constructors, so every instance, with or without an error
     * payload, carries this type id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse.getId();

    public UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerSelfExclusionGalaxyErrorResponse(SetPlayerSelfExclusionGalaxyError data) {
        super(ID, data);
    }
}
