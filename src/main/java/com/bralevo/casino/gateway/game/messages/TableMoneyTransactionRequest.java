/*
 * Game request carrying an amount in cents and a free-spins count; the id-only constructor fixes
 * the message id and the two values are set afterwards through setters.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ITableMoneyTransactionRequest;

public class TableMoneyTransactionRequest extends AbstractGameRequest implements ITableMoneyTransactionRequest {
    private static final long serialVersionUID = -499770025669014922L;
    
    public static final int ID = MessagesEnumCasino.CasinoTableMoneyTransactionRequest.getId();

    /**
     * Boxed, so both stay null until their setters run; neither value is range-checked.
     */
    private Long amountInCents;
    private Integer freeSpinsCount;

    @Override
    public Long getAmountInCents() {
        return amountInCents;
    }

    public void setAmountInCents(Long amountInCents) {
        this.amountInCents = amountInCents;
    }

    @Override
    public Integer getFreeSpinsCount() {
        return freeSpinsCount;
    }

    public void setFreeSpinsCount(Integer freeSpinsCount) {
        this.freeSpinsCount = freeSpinsCount;
    }

    /**
     * Static accessor returning the class's serialization id constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public TableMoneyTransactionRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TableMoneyTransactionRequest [ amountInCents: ");
        // Concatenation renders a null amount as the text null, so an unset amount still prints.
        builder.append( amountInCents + " , ");
        builder.append("freeSpinsCount: ").append(freeSpinsCount).append(", ");
        // The parent's description goes last, before the closing bracket.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
