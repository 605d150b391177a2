/*
 * Game request with no fields of its own, identified only by the enum-derived ID that the no-arg
 * constructor passes up to AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BralevoAnalyticsConfRequest extends AbstractGameRequest {
    public static final int ID = MessagesEnumCasino.CasinoBralevoAnalyticsConfRequest.getId();

    public BralevoAnalyticsConfRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Returns a constant string, since there is no request state to show and the superclass
        // text is left out.
        return "BralevoAnalyticsConfRequest{}";
    }
}
