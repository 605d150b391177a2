/*
 * Request with no fields beyond the inherited window id, sent under the id of
 * MessagesEnumCasino.SystemGetAllBonusesRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IBalanceBreakdownRequest;

public class BalanceBreakdownRequest extends AbstractGameRequest implements IBalanceBreakdownRequest {
    private static final long serialVersionUID = -8187734159095559183L;

    /**
     * Read once at class load and passed up by the no-argument constructor, so every instance
     * carries this one id.
     */
    public static final int ID = MessagesEnumCasino.SystemGetAllBonusesRequest.getId();

    public BalanceBreakdownRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "BalanceDreakdownRequest [" + super.toString() + "]";
    }
}
