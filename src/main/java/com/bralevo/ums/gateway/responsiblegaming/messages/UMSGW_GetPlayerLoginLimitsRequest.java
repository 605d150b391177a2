/*
 * Login-limits request with no fields of its own. Its identity is the MessagesEnum ID, and
 * correlation data comes from the base class it extends.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerLoginLimitsRequest;

public class UMSGW_GetPlayerLoginLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerLoginLimitsRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLoginLimitsRequest.getId();

    public UMSGW_GetPlayerLoginLimitsRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Unlike several sibling requests, the label keeps the UMSGW_ prefix. Inherited state such
        // as the correlation ID is still omitted.
        final StringBuilder builder = new StringBuilder();
        builder.append("UMSGW_GetPlayerLoginLimitsRequest []");
        return builder.toString();
    }
}
