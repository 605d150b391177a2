/*
 * Error response carrying a TableBroughtAmountError payload under one message id from the casino
 * enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableBroughtAmountError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class TableBroughtAmountErrorResponse extends DataResponseMessage<TableBroughtAmountError> {
    /**
     * Private here, so other classes cannot read this message's id through the constant.
     */
    private static final int ID = MessagesEnumCasino.CasinoTableBroughtAmountError.getId();

    public TableBroughtAmountErrorResponse() {
        super(ID);
    }

    public TableBroughtAmountErrorResponse(TableBroughtAmountError error) {
        super(ID, error);
    }
}
