/*
 * Error response carrying a TableMoneyTransactionError payload, always tagged with the table
 * money-transaction error id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableMoneyTransactionError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class TableMoneyTransactionErrorResponse extends DataResponseMessage<TableMoneyTransactionError> {
    private static final long serialVersionUID = -849762990936069831L;
    public static final int ID = MessagesEnumCasino.CasinoTableMoneyTransactionErrorResponse.getId();

    /**
     * Passes the error object and that fixed id to the parent constructor.
     */
    public TableMoneyTransactionErrorResponse(TableMoneyTransactionError data) {
        super(ID, data);
    }

    public TableMoneyTransactionErrorResponse() {
        super(ID);
    }
}
