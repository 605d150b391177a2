/*
 * Request message with no fields of its own. Beyond its message ID, its state comes from the
 * correlation-ID request base class, and it can be passed wherever an IGetPaymentsUserInfoRequest
 * is expected.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPaymentsUserInfoRequest;

public class UMSGW_GetPaymentsUserInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPaymentsUserInfoRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPaymentsUserInfoRequest.getId();

    public UMSGW_GetPaymentsUserInfoRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Returns fixed text. Base-class state such as the correlation ID is not part of the
        // output, so two instances log identically.
        final StringBuilder builder = new StringBuilder();
        builder.append("GetPaymentsUserInfoRequest []");
        return builder.toString();
    }
}
