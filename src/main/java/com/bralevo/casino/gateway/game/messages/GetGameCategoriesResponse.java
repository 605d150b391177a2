/*
 * Returns GetGameCategoriesInfo for a category request, tagged with the GetGameCategoriesResponse
 * enum ID. The no-argument form creates the message without a payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetGameCategoriesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetGameCategoriesResponse extends DataResponseMessage<GetGameCategoriesInfo> {

    private static final long serialVersionUID = -4496191746111694738L;

    public static final int ID = MessagesEnumCasino.GetGameCategoriesResponse.getId();

    public GetGameCategoriesResponse() {
        super(ID);
    }

    public GetGameCategoriesResponse(GetGameCategoriesInfo data) {
        super(ID, data);
    }
}
