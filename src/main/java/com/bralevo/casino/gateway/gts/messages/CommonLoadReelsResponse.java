/*
 * Response that carries a CommonEEGLoadReelsResponse payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGLoadReelsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadReelsResponse extends DataResponseMessage<CommonEEGLoadReelsResponse> {

    private static final long serialVersionUID = -452126048938533306L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadReelsResponse.getId();

    public CommonLoadReelsResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the reels data to DataResponseMessage together; the no-arg form sets only
     * the ID.
     */
    public CommonLoadReelsResponse(CommonEEGLoadReelsResponse info) {
        super(ID, info);
    }

}
