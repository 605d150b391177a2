/*
 * Error response that carries a CommonOpenGameError payload under the open-game error ID. The two
 * constructors differ only in whether a payload is handed to the parent.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonOpenGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonOpenGameErrorResponse extends DataResponseMessage<CommonOpenGameError> {

    private static final long serialVersionUID = -9022040701248213401L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonOpenGameErrorResponse.getId();

    public CommonOpenGameErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonOpenGameErrorResponse(CommonOpenGameError info) {
        super(Integer.valueOf(ID), info);
    }
}
