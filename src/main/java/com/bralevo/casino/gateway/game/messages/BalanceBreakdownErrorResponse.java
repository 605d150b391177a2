/*
 * Response that carries a BalanceBreakdownError payload under the
 * SystemBalanceBreakdownErrorResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BalanceBreakdownError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BalanceBreakdownErrorResponse extends DataResponseMessage<BalanceBreakdownError> {
    private static final long serialVersionUID = -6772009700303221879L;

    /**
     * Shared by both constructors, so the id is the same whichever one is used.
     */
    public static final int ID = MessagesEnumCasino.SystemBalanceBreakdownErrorResponse.getId();

    /**
     * Builds the response with its id alone; the other constructor also hands the error to
     * DataResponseMessage.
     */
    public BalanceBreakdownErrorResponse() {
        super(ID);
    }

    /**
     * Constructor with balance breakdown error.
     *
     * @param data balance breakdown error info
     */
    public BalanceBreakdownErrorResponse(BalanceBreakdownError data) {
        super(ID, data);
    }
}
