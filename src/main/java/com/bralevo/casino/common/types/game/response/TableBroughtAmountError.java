/*
 * Error type for a table brought-amount request, handing its code to AbstractCasinoGameError, with
 * 0 as the default.
 */
package com.bralevo.casino.common.types.game.response;

public class TableBroughtAmountError extends AbstractCasinoGameError {

	public TableBroughtAmountError() {
		super(0);
	}

	public TableBroughtAmountError(int errCode) {
		super(errCode);
	}
}
