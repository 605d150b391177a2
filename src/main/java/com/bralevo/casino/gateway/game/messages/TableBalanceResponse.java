/*
 * Response wrapping TableBalanceInfo under the table-balance message id from the casino enum; both
 * constructors pass that id to the parent.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableBalanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class TableBalanceResponse extends DataResponseMessage<TableBalanceInfo> {
    private static final long serialVersionUID = -2716935478085607390L;
    public static final int ID = MessagesEnumCasino.CasinoTabelBalanceResponse.getId();

    /**
     * Pairs the balance data with the fixed id.
     */
    public TableBalanceResponse(TableBalanceInfo data) {
        super(ID, data);
    }

    public TableBalanceResponse() {
        super(ID);
    }
}
