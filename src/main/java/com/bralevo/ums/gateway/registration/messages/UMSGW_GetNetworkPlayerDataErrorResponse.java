/*
 * Response message carrying a GetNetworkPlayerDataError under the ID read from MessagesEnum. One
 * constructor takes the payload, and the other passes only the ID to the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetNetworkPlayerDataError;

public class UMSGW_GetNetworkPlayerDataErrorResponse extends DataResponseMessage<GetNetworkPlayerDataError> {

    private static final long serialVersionUID = 4987033006913329860L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetNetworkPlayerDataErrorResponse.getId();

    public UMSGW_GetNetworkPlayerDataErrorResponse(final GetNetworkPlayerDataError data) {
        super(ID, data);
    }

    public UMSGW_GetNetworkPlayerDataErrorResponse() {
        super(ID);
    }
}
