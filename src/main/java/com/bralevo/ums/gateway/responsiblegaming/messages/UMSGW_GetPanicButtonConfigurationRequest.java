/*
 * Requests the panic-button configuration with no payload of its own: the message ID is all it
 * adds to its superclass. That superclass is AbstractCorrelationIdGalaxyRequest, rather than the
 * HTTP base the CASHIER requests use.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPanicButtonConfigurationRequest;

public class UMSGW_GetPanicButtonConfigurationRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPanicButtonConfigurationRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_GetPanicButtonConfigurationRequest.getId();

    public UMSGW_GetPanicButtonConfigurationRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Always yields the same fixed text, since it appends no fields and does not include
        // super.toString().
        StringBuilder builder = new StringBuilder();
        builder.append("UMSGW_GetPanicButtonConfigurationRequest ");
        builder.append("[]");

        return builder.toString();
    }
}
