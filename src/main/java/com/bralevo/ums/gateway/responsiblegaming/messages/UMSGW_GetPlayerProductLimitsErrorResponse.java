/*
 * Error reply for the product-limits lookup, wrapping a GetPlayerProductLimitsError under a
 * message ID from MessagesEnum. Both constructors pass that same ID, differing only in whether a
 * payload is supplied.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerProductLimitsError;

public class UMSGW_GetPlayerProductLimitsErrorResponse extends DataResponseMessage<GetPlayerProductLimitsError > {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerProductLimitsErrorResponse.getId();

    public UMSGW_GetPlayerProductLimitsErrorResponse() {
        super(ID);
    }

    public UMSGW_GetPlayerProductLimitsErrorResponse(GetPlayerProductLimitsError error) {
        super(ID, error);
    }
}
