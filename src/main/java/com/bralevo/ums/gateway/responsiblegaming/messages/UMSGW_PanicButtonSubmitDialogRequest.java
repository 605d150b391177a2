/*
 * A request message with no fields of its own; it carries only the type id from MessagesEnum and
 * whatever the correlation-id base class holds.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IPanicButtonSubmitDialogRequest;

/**
 * Has not parameters.
 */
public class UMSGW_PanicButtonSubmitDialogRequest extends AbstractCorrelationIdGalaxyRequest implements IPanicButtonSubmitDialogRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSPanicButtonSubmitDialogRequest.getId();

    public UMSGW_PanicButtonSubmitDialogRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // The text omits the UMSGW_ prefix and any base-class state, so a log line shows only the
        // bare request name.
        StringBuilder builder = new StringBuilder();
        builder.append("PanicButtonSubmitDialogRequest []");
        return builder.toString();
    }

}
