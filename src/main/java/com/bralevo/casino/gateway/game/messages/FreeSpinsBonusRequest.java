/*
 * Game request for the free spins bonus flow that carries one optional spin flag beside the parent
 * request's data. The flag is set after construction and read through the interface getter.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IFreeSpinsBonusRequest;

public class FreeSpinsBonusRequest extends AbstractGameRequest implements IFreeSpinsBonusRequest {

    private static final long serialVersionUID = -8387734159095559180L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusRequest.getId();


    /**
     * Creates request message
     */
    public FreeSpinsBonusRequest() {
        super(ID);
    }

    /**
     * A Boolean, so it has three states: true, false, and null when the setter was never called.
     * Callers that unbox it must handle null.
     */
    private Boolean fsbSpin;
    
    

	@Override
	public Boolean getFsbSpin() {
		return fsbSpin;
	}

	public void setFsbSpin(Boolean fsbSpin) {
		this.fsbSpin = fsbSpin;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "FreeSpinsBonusRequest [fsbSpin= " + fsbSpin + ", " + super.toString() + "]";
	}

	

	
    
    
}
