/*
 * Error response that carries a GtsLoginError payload under the login error ID from
 * MessagesEnumCasino. One constructor omits the payload and the other passes it to
 * DataResponseMessage.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.GtsLoginError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Login error response
 */
public class GtsLoginErrorResponse extends DataResponseMessage<GtsLoginError> {

    private static final long serialVersionUID = -3643543222533452834L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsLoginErrorResponse.getId();

    public GtsLoginErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public GtsLoginErrorResponse(GtsLoginError data) {
        super(Integer.valueOf(ID), data);
    }
}
