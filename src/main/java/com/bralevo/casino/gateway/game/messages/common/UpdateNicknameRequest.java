/*
 * Game request that carries one nickname string under a fixed enum-derived ID; the no-arg
 * constructor sets only the ID, and the nickname is filled in through the setter.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class UpdateNicknameRequest extends AbstractGameRequest {

    private static final long serialVersionUID = -1148663111463247703L;

    public static final int ID = MessagesEnumCasino.CasinoUpdateNicknameRequest.getId();

    /**
     * Null until setNickname is called; no check is applied here to its length or content.
     */
    private String nickname;

    public UpdateNicknameRequest() {
        super(ID);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    @GwtIncompatible
    @Override
    public String toString() {
        // Shows only the nickname; the ID and the superclass state are not included.
        return "UpdateNicknameRequest [nickname=" + nickname + "]";
    }

}
