/*
 * Response that wraps a CommonEEGSaveStateResponse payload under the save-state response ID. One
 * constructor omits the payload and the other passes it to the parent.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGSaveStateResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSaveStateResponse extends DataResponseMessage<CommonEEGSaveStateResponse> {

    private static final long serialVersionUID = -5343504036621820248L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonSaveStateResponse.getId();

    public CommonSaveStateResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonSaveStateResponse(CommonEEGSaveStateResponse info) {
        super(Integer.valueOf(ID), info);
    }
}
