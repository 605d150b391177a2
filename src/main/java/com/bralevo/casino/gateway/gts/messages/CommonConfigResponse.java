/*
 * Response that carries a CommonEEGConfigResponse payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGConfigResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonConfigResponse extends DataResponseMessage<CommonEEGConfigResponse> {

    private static final long serialVersionUID = 2492116513123254295L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonConfigResponse.getId();
    
    public CommonConfigResponse() {
        super(ID);
    }
    
    /**
     * Passes the ID and the config data to DataResponseMessage; the no-arg form sets only the ID.
     */
    public CommonConfigResponse(CommonEEGConfigResponse data) {
        super(ID, data);
    }
}
