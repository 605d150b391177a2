/*
 * Error type for table money transactions that passes its integer code to AbstractCasinoGameError,
 * or 0 by default.
 */
package com.bralevo.casino.common.types.game.response;

public class TableMoneyTransactionError extends AbstractCasinoGameError{
	public TableMoneyTransactionError(int errorCode) {
		super(errorCode);
	}
	
	public TableMoneyTransactionError() {
		super(0);
	}
}
