/*
 * Carries GameJackpotLoginInfo under the CasinoGameJackpotLoginNotification enum ID. The
 * no-argument constructor sets the ID alone, and the other also attaches the payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GameJackpotLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class JackpotGameLoginResponse extends DataResponseMessage<GameJackpotLoginInfo> {

    private static final long serialVersionUID = -2087776354694977567L;

    public static final int ID = MessagesEnumCasino.CasinoGameJackpotLoginNotification.getId();

    public JackpotGameLoginResponse() {
        super(ID);
    }

    public JackpotGameLoginResponse(GameJackpotLoginInfo data) {
        super(ID, data);
    }
}
