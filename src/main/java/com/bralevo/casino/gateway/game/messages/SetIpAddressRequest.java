package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;

/**
 * Tells the server the client IP address.
 */
public class SetIpAddressRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoSetIpAddressRequest.getId();

    /**
     * The address is kept as text with no format check; the setter accepts any string, including
     * null.
     */
    private String ipAddress;

    public SetIpAddressRequest() {
        super(ID);
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "SetIpAddressRequest [ipAddress=" + ipAddress + ", " + super.toString() + "]";
    }
}
