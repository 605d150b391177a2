/*
 * Game request that names a single GSB bonus by its numeric ID, along with the parent request's
 * data. The ID is set after the no-argument constructor has fixed the message ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGSBBonusRequest;

public class GSBBonusRequest extends AbstractGameRequest implements IGSBBonusRequest {

    private static final long serialVersionUID = -8187734159095559183L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBonusRequest.getId();

    /**
     * Creates request message
     */
    public GSBBonusRequest() {
        super(ID);
    }

    /**
     * Boxed Long that stays null until set. Unboxing an unset value throws a NullPointerException.
     */
    private Long bonusId;
    
    
    @Override
	public Long getBonusId() {
		return bonusId;
	}

	public void setBonusId(Long bonusId) {
		this.bonusId = bonusId;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "GSBBonusRequest [bonusId=" + bonusId + ", " + super.toString() + "]";
	} 
}
