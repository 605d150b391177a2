/*
 * Reply to the coin size request, carrying a FreeSpinsBonusCoinsizeInfo payload under the enum's
 * coin size response ID. It can be built empty or with the payload attached.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusCoinsizeResponse extends DataResponseMessage<FreeSpinsBonusCoinsizeInfo> {

    private static final long serialVersionUID = -1321393859748673540L;
    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusCoinsizeResponse.getId();

    /**
     * Creates response message
     */
    public FreeSpinsBonusCoinsizeResponse() {
        super(ID);
    }
    public FreeSpinsBonusCoinsizeResponse(FreeSpinsBonusCoinsizeInfo data) {
        super(ID, data);
    }

}
