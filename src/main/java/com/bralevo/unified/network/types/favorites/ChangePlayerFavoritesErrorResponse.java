/*
 * Response message wrapping a ChangePlayerFavoritesError under the favorites-change error id from
 * MessagesEnum.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class ChangePlayerFavoritesErrorResponse
    extends DataResponseMessage<ChangePlayerFavoritesError> {

    public static final int ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesErrorResponse.getId();

    /**
     * Sets only the id and passes no error, while the second constructor attaches the error at
     * once.
     */
    public ChangePlayerFavoritesErrorResponse() {
        super(ID);
    }

    public ChangePlayerFavoritesErrorResponse(ChangePlayerFavoritesError error) {
        super(ID, error);
    }
}
