/*
 * Request message for loading win lines that declares no fields of its own. All of its data comes
 * from CommonAbstractGtsGameRequest, and the constructor only fixes the message ID.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadWinLinesRequest;

public class CommonLoadWinLinesRequest extends CommonAbstractGtsGameRequest implements ILoadWinLinesRequest {

    private static final long serialVersionUID = 5251951494379751760L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadWinLinesRequest.getId();

    public CommonLoadWinLinesRequest() {
        super(CommonLoadWinLinesRequest.ID);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        // The output wraps the parent's string, so only inherited fields appear in it.
        return "LoadWinLinesRequest [" + super.toString() + "]";
    }
    
}
