/*
 * Success reply to the player info request, with a GetPlayerInfoData payload. Its message id comes
 * from MessagesEnum, and toString renders it as JSON through Gson.
 */
package com.bralevo.middle.ums.message;

import com.google.gson.Gson;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.middle.ums.message.data.GetPlayerInfoData;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Success response to the player information request.
 */

public final class GetPlayerInfoResponse extends DataResponseMessage<GetPlayerInfoData> {

    public GetPlayerInfoResponse() {
        super(MessagesEnum.UMSGW_UMSGetPlayerInfoResponse.getId());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
