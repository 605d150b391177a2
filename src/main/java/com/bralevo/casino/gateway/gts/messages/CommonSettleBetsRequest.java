/*
 * Request message for settling bets that declares no fields of its own. It relies entirely on the
 * game data in CommonAbstractGtsGameRequest, and the constructor only fixes the message ID.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ISettleBetsRequest;

public class CommonSettleBetsRequest extends CommonAbstractGtsGameRequest implements ISettleBetsRequest {

    private static final long serialVersionUID = -3135446883756383404L;

    public static final int ID = MessagesEnumCasino.CasinoGtsCommonSettleBetsRequest.getId();
    
    public CommonSettleBetsRequest() {
        super(CommonSettleBetsRequest.ID);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        // The output wraps the parent's string, so only inherited fields appear in it.
        return "SettleBetsRequest [" + super.toString() + "]";
    }
    
}
