/*
 * Response carrying a BalanceBreakdownInfo payload under the SystemGetAllBonusesResponses id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BalanceBreakdownInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BalanceBreakdownResponse extends DataResponseMessage<BalanceBreakdownInfo> {
    private static final long serialVersionUID = 122727853689367389L;

    /**
     * Read once at class load; both constructors pass it up, the second along with the breakdown
     * data.
     */
    public static final int ID = MessagesEnumCasino.SystemGetAllBonusesResponses.getId();

    /**
     * Passes only the id up to DataResponseMessage.
     */
    public BalanceBreakdownResponse() {
        super(ID);
    }

    /**
     * Constructor with balance breakdown info.
     *
     * @param data balance breakdown info
     */
    public BalanceBreakdownResponse(BalanceBreakdownInfo data) {
        super(ID, data);
    }
}
