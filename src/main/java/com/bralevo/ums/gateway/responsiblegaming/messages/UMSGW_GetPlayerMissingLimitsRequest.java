/*
 * Missing-limits request with no fields of its own. Only the MessagesEnum ID and the interface it
 * implements set it apart from its sibling requests; correlation data comes from the base class.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerMissingLimitsRequest;

public class UMSGW_GetPlayerMissingLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerMissingLimitsRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerMissingLimitsRequest.getId();

    public UMSGW_GetPlayerMissingLimitsRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Returns a constant string with the UMSGW_ prefix. Inherited fields are not included.
        final StringBuilder builder = new StringBuilder();
        builder.append("UMSGW_GetPlayerMissingLimitsRequest []");
        return builder.toString();
    }
}
