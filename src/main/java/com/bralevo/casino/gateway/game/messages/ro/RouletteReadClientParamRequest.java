/*
 * Carries one key string for a roulette read-client-param request; the key is set after
 * construction and read through IRouletteReadClientParamRequest.getKey.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteReadClientParamRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteReadClientParamRequest extends AbstractGameRequest implements IRouletteReadClientParamRequest{
    private static final long serialVersionUID = -8878849237121955800L;
    public static final int ID = MessagesEnumCasino.CasinoRouletteReadClientParamRequest.getId();
    /**
     * Null until setKey is called, because the no-argument constructor leaves it unset.
     */
    private String key;

    public RouletteReadClientParamRequest() {
        super(ID);
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // A null key prints as "key=null"; e.g. key "sound" gives "RouletteReadClientParamRequest
        // {key=sound}, " and then the parent text.
        return "RouletteReadClientParamRequest {key="
                + key
                + "}, "
                + super.toString();
    }
}
