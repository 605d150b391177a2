/*
 * Marvel jackpot request with no payload of its own: it only pins its message id and wraps the
 * parent's string form.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IMarvelJackpotRequest;

public class MarvelJackpotRequest extends AbstractGameRequest implements IMarvelJackpotRequest {
    private static final long serialVersionUID = -8930654291197787229L;
    /**
     * Read once when the class loads, so every instance sends the same id.
     */
    public static final int ID = MessagesEnumCasino.CasinoMarvelJackpotRequest.getId();

    public MarvelJackpotRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "MarvelJackpotRequest [" + super.toString() + "]"; 
    }
}
