/*
 * Response message that wraps a GetPlayerFavoritesError under the ID read from MessagesEnum. The
 * two constructors build it with or without the error payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerFavoritesError;

public class UMSGW_GetPlayerFavoritesErrorResponse extends DataResponseMessage<GetPlayerFavoritesError> {

    private static final long serialVersionUID = 6666408819767103843L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesErrorResponse.getId();

    public UMSGW_GetPlayerFavoritesErrorResponse(final GetPlayerFavoritesError data) {
        super(ID, data);
    }

    public UMSGW_GetPlayerFavoritesErrorResponse() {
        super(ID);
    }

}
