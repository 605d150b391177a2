package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IUMSGWGetPlayerSelfExclusionRequest;

/**
 * Self-exclusion request with no fields of its own, typed through
 * IUMSGWGetPlayerSelfExclusionRequest. Its message ID comes from MessagesEnum.
 */
public class UMSGW_GetPlayerSelfExclusionRequest extends AbstractCorrelationIdGalaxyRequest implements IUMSGWGetPlayerSelfExclusionRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerSelfExclusionRequest.getId();

    public UMSGW_GetPlayerSelfExclusionRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Unlike most sibling requests, this embeds super.toString(), so inherited state such as
        // the correlation ID appears in logs.
        return "UMSGW_GetPlayerSelfExclusionRequest [" + super.toString() + "]";
    }
}
