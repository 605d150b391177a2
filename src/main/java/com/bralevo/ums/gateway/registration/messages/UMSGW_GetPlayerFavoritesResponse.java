/*
 * Response message carrying a GetPlayerFavoritesInfo payload under its MessagesEnum ID. One
 * constructor takes the payload, and the other passes only the ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerFavoritesInfo;

public class UMSGW_GetPlayerFavoritesResponse extends DataResponseMessage<GetPlayerFavoritesInfo> {

    private static final long serialVersionUID = 2667217147006498236L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesResponse.getId();

    public UMSGW_GetPlayerFavoritesResponse(final GetPlayerFavoritesInfo data) {
        super(ID, data);
    }

    public UMSGW_GetPlayerFavoritesResponse() {
        super(ID);
    }

}
