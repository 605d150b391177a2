/*
 * Game request with no fields of its own, tagged with a fixed table brought-amount id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;

public class TableBroughtAmountRequest extends AbstractGameRequest {
    private static final int ID = MessagesEnumCasino.CasinoTableBroughtAmountRequest.getId();

    public TableBroughtAmountRequest() {
        super(ID);
    }
    
    @Override
    @GwtIncompatible
    public String toString() {
        // Wraps the parent's description in the class name.
        return "TableBroughtAmountRequest[" + super.toString() + "]"; 
    }
}
