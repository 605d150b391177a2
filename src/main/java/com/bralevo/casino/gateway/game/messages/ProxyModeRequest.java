/*
 * Game request carrying a single mode string; unlike most requests here, its message id is
 * supplied by the caller at construction.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IProxyModeRequest;

public class ProxyModeRequest extends AbstractGameRequest implements IProxyModeRequest {
    private static final long serialVersionUID = 5653359821084617656L;
    public static final int ID = MessagesEnumCasino.CasinoCommonRequest.getId();

    /**
     * Null until setMode is called.
     */
    private String mode;
    /**
     * Only constructor, so every instance needs an explicit id; there is no no-argument form.
     */
    public ProxyModeRequest(Integer id) {
        super(id);
    }

    @Override
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "ProxyModeRequest [ mode: " + mode + " , " + super.toString()+ "]";
    }
}
