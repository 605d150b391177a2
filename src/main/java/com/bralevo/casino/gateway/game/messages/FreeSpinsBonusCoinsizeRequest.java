/*
 * Game request for free spins bonus coin size information. It adds no fields of its own, so
 * everything it carries comes from the parent request besides the fixed message ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IFreeSpinsBonusCoinsizeRequest;

public class FreeSpinsBonusCoinsizeRequest extends AbstractGameRequest implements IFreeSpinsBonusCoinsizeRequest {

	private static final long serialVersionUID = 7631765827337202620L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusCoinsizeRequest.getId();


    /**
     * Creates request message
     */
    public FreeSpinsBonusCoinsizeRequest() {
        super(ID);
    }

	@Override
	@GwtIncompatible
	public String toString() {
		// With no own fields, the output is just the parent's string wrapped in this class's
		// label.
		return "FreeSpinsBonusCoinsizeRequest [" + super.toString() + "]";
	} 
}
