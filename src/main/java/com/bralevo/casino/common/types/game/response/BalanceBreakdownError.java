/*
 * Balance breakdown error that holds only a numeric code, which defaults to 0.
 */
package com.bralevo.casino.common.types.game.response;

public class BalanceBreakdownError extends AbstractCasinoGameError {

	public BalanceBreakdownError(int errorCode) {
		super(errorCode);
	}
	public BalanceBreakdownError() {
		this(0);
	}
}
