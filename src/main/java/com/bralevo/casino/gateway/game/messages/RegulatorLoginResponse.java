/*
 * Response wrapping RegulatorLoginInfo under one fixed message id from the casino enum; both
 * constructors pass that id to the parent.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.RegulatorLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RegulatorLoginResponse extends DataResponseMessage<RegulatorLoginInfo> {
    private static final long serialVersionUID = 1301892850936127325L;
    public static final int ID = MessagesEnumCasino.CasinoRegulatorLoginResponse.getId();

    /**
     * Pairs the regulator login data with the fixed id.
     */
    public RegulatorLoginResponse(RegulatorLoginInfo data) {
        super(ID, data);
    }

    public RegulatorLoginResponse() {
        super(ID);
    }
}
