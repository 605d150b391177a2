package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.UMSGetUrlsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply to the get URLs request with the urls of the asked types.
 */
public class GetURLsResponse extends DataResponseMessage<UMSGetUrlsInfo> {

    /**
     * The ID comes from the UMSGetURLSResponse entry, not from a Casino-prefixed one like most
     * replies here.
     */
    public static final int ID = MessagesEnumCasino.UMSGetURLSResponse.getId();

    public GetURLsResponse() {
        super(ID);
    }

    public GetURLsResponse(UMSGetUrlsInfo data) {
        super(ID, data);
    }
}
