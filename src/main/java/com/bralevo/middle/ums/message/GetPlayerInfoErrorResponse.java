/*
 * Error reply to the player info request. It carries an OGPBaseUmsError payload and takes its own
 * message id from MessagesEnum.
 */
package com.bralevo.middle.ums.message;

import com.google.gson.Gson;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Failure response to the player information request.
 */

public final class GetPlayerInfoErrorResponse extends DataResponseMessage<OGPBaseUmsError> {

    public GetPlayerInfoErrorResponse() {
        super(MessagesEnum.UMSGW_UMSGetPlayerInfoErrorResponse.getId());
    }

    @Override
    public String toString() {
        // Gson serializes every field it can reach, including inherited ones, so the string shows
        // the whole message as JSON.
        return new Gson().toJson(this);
    }
}
