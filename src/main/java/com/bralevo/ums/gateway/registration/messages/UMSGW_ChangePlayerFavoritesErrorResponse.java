/*
 * Response message carrying a ChangePlayerFavoritesError under the ID read from MessagesEnum when
 * the class loads, with constructors for the ID alone or the ID with the payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesError;

public class UMSGW_ChangePlayerFavoritesErrorResponse extends DataResponseMessage<ChangePlayerFavoritesError> {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1061762895270191810L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesErrorResponse.getId();

    public UMSGW_ChangePlayerFavoritesErrorResponse(final ChangePlayerFavoritesError data) {
        super(ID, data);
    }

    public UMSGW_ChangePlayerFavoritesErrorResponse() {
        super(ID);
    }
}
