/*
 * Blackjack bet error response holding an error code; the no-argument constructor passes code 0
 * instead.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class BlackJackBetError extends AbstractCasinoGameError {
	public BlackJackBetError(int errorCode) {
		super(errorCode);
	}
	public BlackJackBetError() {
		super(0);
	}
}
