/*
 * Response message wrapping a GetPlayerFavoritesError under the favorites-fetch error id; one
 * constructor sets only that id, the other also attaches the error.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerFavoritesErrorResponse extends DataResponseMessage<GetPlayerFavoritesError> {

    public static final int ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesErrorResponse.getId();

    public GetPlayerFavoritesErrorResponse() {
        super(ID);
    }

    public GetPlayerFavoritesErrorResponse(GetPlayerFavoritesError error) {
        super(ID, error);
    }
}
