/*
 * Carries one blackjack player input, made of an integer action code and the boolean gcUsed. Both
 * values are read through IBlackJackInputRequest and set by plain setters, and the message
 * identifier comes from MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackInputRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BlackJackInputRequest extends AbstractGameRequest implements IBlackJackInputRequest {

    private static final long serialVersionUID = -5048530060747066733L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackInputRequest.getId();

    /**
     * Nothing here limits the range of the action, which passes through unchanged and is 0 when
     * never set.
     */
    private int action;
    private boolean gcUsed;

    public BlackJackInputRequest() {
        super(ID);
    }

    @Override
    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public boolean getGcUsed() {
        return gcUsed;
    }

    public void setGcUsed(boolean gcUsed) {
        this.gcUsed = gcUsed;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Lists the action and then the parent's fields.
        return "BlackjackInputRequest [action=" + action + ", " + super.toString() + "]";
    }

}
