/*
 * Response message carrying a GetNetworkPlayerDataInfo payload under its MessagesEnum ID. It can
 * be built with the payload or with the ID alone.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetNetworkPlayerDataInfo;

public class UMSGW_GetNetworkPlayerDataResponse extends DataResponseMessage<GetNetworkPlayerDataInfo> {

    private static final long serialVersionUID = -5555162876571061336L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetNetworkPlayerDataResponse.getId();

    public UMSGW_GetNetworkPlayerDataResponse(final GetNetworkPlayerDataInfo data) {
        super(ID, data);
    }

    public UMSGW_GetNetworkPlayerDataResponse() {
        super(ID);
    }

}
