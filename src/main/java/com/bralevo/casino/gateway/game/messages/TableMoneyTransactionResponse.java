/*
 * Response wrapping TableMoneyTransactionInfo under the table money-transaction message id from
 * the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableMoneyTransactionInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class TableMoneyTransactionResponse extends DataResponseMessage<TableMoneyTransactionInfo> {
    private static final long serialVersionUID = 7542674068083260353L;
    public static final int ID = MessagesEnumCasino.CasinoTableMoneyTransactionResponse.getId();

    /**
     * Pairs the transaction info with the fixed id; the id-only form below leaves the data to the
     * parent.
     */
    public TableMoneyTransactionResponse(TableMoneyTransactionInfo data) {
        super(ID, data);
    }


    public TableMoneyTransactionResponse() {
        super(ID);
    }  
}
