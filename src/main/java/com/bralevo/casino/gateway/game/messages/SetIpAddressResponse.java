/*
 * Response carrying SetIpAddressInfo under a fixed message id from the casino enum, with id-only
 * and data-bearing constructors.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SetIpAddressInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SetIpAddressResponse extends DataResponseMessage<SetIpAddressInfo> {
    private static final long serialVersionUID = -7901862952560497484L;
    public static final int ID = MessagesEnumCasino.CasinoSetIpAddressResponse.getId();

    public SetIpAddressResponse() {
        super(ID);
    }

    public SetIpAddressResponse(SetIpAddressInfo data) {
        super(ID, data);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Always yields the same text, SetIpAddressResponse{}, since nothing is appended between
        // the braces; neither the data nor parent fields appear.
        final StringBuilder sb = new StringBuilder("SetIpAddressResponse{");
        sb.append('}');
        return sb.toString();
    }
}
