package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerSessionTimerRequest;

/**
 * Session-timer request with no fields of its own. It declares no toString, so the inherited one
 * applies, and correlation data comes from the base class.
 */
public class UMSGW_GetPlayerSessionTimerRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerSessionTimerRequest {
    
    private static final long serialVersionUID = 1L;
    
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerSessionTimerRequest.getId();
    
    public UMSGW_GetPlayerSessionTimerRequest() {
        super(ID);
    }    
}
