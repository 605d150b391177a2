/*
 * Response message carrying a ChangePlayerFavoritesInfo payload under the ID read from
 * MessagesEnum. It can be built with the payload or with the ID alone.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesInfo;

public class UMSGW_ChangePlayerFavoritesResponse extends DataResponseMessage<ChangePlayerFavoritesInfo> {

    private static final long serialVersionUID = -3862458825176429777L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesResponse.getId();

    public UMSGW_ChangePlayerFavoritesResponse(final ChangePlayerFavoritesInfo data) {
        super(ID, data);
    }

    public UMSGW_ChangePlayerFavoritesResponse() {
        super(ID);
    }
}
