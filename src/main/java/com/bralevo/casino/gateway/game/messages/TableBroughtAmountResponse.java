package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableBroughtAmountInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply with the amount brought to the table.
 */
public class TableBroughtAmountResponse extends DataResponseMessage<TableBroughtAmountInfo> {

    public static final int ID = MessagesEnumCasino.CasinoTableBroughtAmountResponse.getId();

    /**
     * The no-arg form leaves the TableBroughtAmountInfo payload unset; both constructors use the
     * CasinoTableBroughtAmountResponse id.
     */
    public TableBroughtAmountResponse() {
        super(ID);
    }

    public TableBroughtAmountResponse(TableBroughtAmountInfo data) {
        super(ID, data);
    }
}
