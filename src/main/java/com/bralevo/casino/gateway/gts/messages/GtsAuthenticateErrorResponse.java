/*
 * Error response that carries a GtsAuthenticateError payload under the authenticate error ID. The
 * two constructors differ only in whether the payload is supplied to the parent.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.GtsAuthenticateError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GtsAuthenticateErrorResponse extends DataResponseMessage<GtsAuthenticateError> {

    private static final long serialVersionUID = 5625685343178344131L;

    public static final int ID = MessagesEnumCasino.CasinoGtsAuthenticateErrorResponse.getId();

    public GtsAuthenticateErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public GtsAuthenticateErrorResponse(GtsAuthenticateError data) {
        super(Integer.valueOf(ID), data);
    }
}
