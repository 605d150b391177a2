/*
 * Reply to a slot spin, carrying a SpinInfo payload under the spin response ID.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SpinResponse extends DataResponseMessage<SpinInfo> {

    private static final long serialVersionUID = -1362156026980854832L;
    /**
     * A boxed Integer, resolved once at class initialization.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoSpinResponse.getId();

    public SpinResponse() {
        super(ID);
    }

    /**
     * Pass the spin result here to send it with the ID.
     */
    public SpinResponse(SpinInfo data) {
        super(ID, data);
    }
}
