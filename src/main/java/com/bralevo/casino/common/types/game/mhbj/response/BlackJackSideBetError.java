/*
 * Blackjack side-bet error response holding an error code, 0 from the no-argument constructor;
 * toString wraps the superclass's string in a labelled bracket.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class BlackJackSideBetError extends AbstractCasinoGameError {

	public BlackJackSideBetError() {
		super(0);
	}

	public BlackJackSideBetError(int errorCode) {
		super(errorCode);
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "BlackJackSideBetError[" + super.toString() + "]";
	}

}
