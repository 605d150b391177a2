/*
 * Game request for a GSB breakdown. Besides its fixed message ID, it carries only what the parent
 * request holds.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGSBBreakdownRequest;

public class GSBBreakdownRequest extends AbstractGameRequest implements IGSBBreakdownRequest {

	private static final long serialVersionUID = 7681765827337202623L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBreakdownRequest.getId();


    /**
     * Creates request message
     */
    public GSBBreakdownRequest() {
        super(ID);
    }

	@Override
	@GwtIncompatible
	public String toString() {
		// Adds nothing but the class label around the parent's string, since the class has no own
		// state.
		return "GSBBreakdownRequest [" + super.toString() + "]";
	} 

}
