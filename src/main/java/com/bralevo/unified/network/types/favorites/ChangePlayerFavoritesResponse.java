/*
 * Success response to a favorites change, carrying a ChangePlayerFavoritesInfo under the
 * favorites-change response id; the empty constructor sets only the id, while the other also
 * attaches the info payload.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class ChangePlayerFavoritesResponse extends DataResponseMessage<ChangePlayerFavoritesInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesResponse.getId();

    public ChangePlayerFavoritesResponse() {
        super(ID);
    }

    public ChangePlayerFavoritesResponse(ChangePlayerFavoritesInfo changePlayerFavoritesInfo) {
        super(ID, changePlayerFavoritesInfo);
    }
}
