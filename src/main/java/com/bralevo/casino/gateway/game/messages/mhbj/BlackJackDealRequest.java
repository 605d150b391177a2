/*
 * Blackjack deal request with no fields of its own. Its content is the deal identifier from
 * MessagesEnumCasino, which is passed to AbstractGameRequest, plus whatever that parent class
 * holds.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BlackJackDealRequest extends AbstractGameRequest implements IBlackJackDealRequest {
    private static final long serialVersionUID = 5251951494379751760L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackDealRequest.getId();
    
    public BlackJackDealRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // The output is only the parent's text inside brackets.
        return "BlackJackDealRequest [" + super.toString() + "]";
    }
    
    

}
