package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BaccaratGameLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Baccarat login reply with the bet limits of each bet type.
 */
public class BaccaratGameLoginResponse extends DataResponseMessage<BaccaratGameLoginInfo> {

    public static final int ID = MessagesEnumCasino.CasinoBaccaratGameLoginResponse.getId();

    /**
     * Both constructors set the same ID; this one leaves the BaccaratGameLoginInfo payload unset
     * so it can be filled in later.
     */
    public BaccaratGameLoginResponse() {
        super(ID);
    }

    public BaccaratGameLoginResponse(BaccaratGameLoginInfo data) {
        super(ID, data);
    }
}
