/*
 * Asks for the features activated for a game. It adds no fields of its own, so everything it
 * carries comes from AbstractGameRequest and its enum-derived ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetActivatedGameFeatures;

public class GetActivatedGameFeaturesRequest extends AbstractGameRequest implements IGetActivatedGameFeatures {

    private static final long serialVersionUID = -1174475573586251474L;

    public static final int ID = MessagesEnumCasino.CasinoGetActivatedGameFeaturesRequest.getId();

    public GetActivatedGameFeaturesRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // The text is always "GetActivatedGameFeaturesRequest{}". It does not call
        // super.toString(), so inherited fields never appear in this output.
        StringBuilder sb = new StringBuilder("GetActivatedGameFeaturesRequest{");
        sb.append('}');
        return sb.toString();
    }
}
