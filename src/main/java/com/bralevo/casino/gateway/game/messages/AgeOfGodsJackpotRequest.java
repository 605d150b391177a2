/*
 * Game request with no fields of its own, sent under the CasinoAgeOfGodsJackpotRequest id; the
 * inherited window id is its only data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IAgeOfGodsJackpotRequest;

public class AgeOfGodsJackpotRequest extends AbstractGameRequest implements IAgeOfGodsJackpotRequest {

    private static final long serialVersionUID = -1562630104217571409L;
    /**
     * Fixed when the class loads and passed up by the no-argument constructor.
     */
    public final static int ID = MessagesEnumCasino.CasinoAgeOfGodsJackpotRequest.getId();

    public AgeOfGodsJackpotRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "AgeOfGodsJackpotRequest [" + super.toString() + "]";
    }

}
