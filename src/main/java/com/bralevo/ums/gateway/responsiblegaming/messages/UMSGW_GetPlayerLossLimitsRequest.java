/*
 * Loss-limits request with no fields of its own, usable through IGetPlayerLossLimitsGalaxyRequest.
 * Its explicit serialVersionUID has the same value as the deposit-limit request's, which is
 * harmless because the value is checked per class.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerLossLimitsGalaxyRequest;

public class UMSGW_GetPlayerLossLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerLossLimitsGalaxyRequest {

    private static final long serialVersionUID = 4568762088207478505L;
    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLossLimitsRequest.getId();

    public UMSGW_GetPlayerLossLimitsRequest() {
        super(ID);
    }
    
    
    @Override
    public String toString() {
        // Fixed label; the correlation ID and other base-class state are not printed.
        final StringBuilder builder = new StringBuilder();
        builder.append("UMSGW_GetPlayerLossLimitsRequest []");
        return builder.toString();
    }
}
