/*
 * Success response to a favorites fetch, carrying a GetPlayerFavoritesInfo under the
 * favorites-fetch response id; the empty constructor sets only the id, the other attaches the
 * info.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ums.common.types.registration.response.GetPlayerFavoritesInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerFavoritesResponse extends DataResponseMessage<GetPlayerFavoritesInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesResponse.getId();

    public GetPlayerFavoritesResponse() {
        super(ID);
    }

    public GetPlayerFavoritesResponse(GetPlayerFavoritesInfo info) {
        super(ID, info);
    }
}
