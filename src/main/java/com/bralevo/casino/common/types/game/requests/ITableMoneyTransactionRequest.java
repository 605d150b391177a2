package com.bralevo.casino.common.types.game.requests;

/**
 * Table money transaction request.
 */
public interface ITableMoneyTransactionRequest extends IGameRequest {

    /**
     * The amount is in whole cents as a boxed Long, so it may be null.
     */
    Long getAmountInCents();

    Integer getFreeSpinsCount();

}
