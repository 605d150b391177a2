/*
 * Blackjack side-bet info response with no fields of its own; toString returns fixed text and
 * leaves out superclass state.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class BlackJackSideBetInfo extends AbstractCasinoGameInfo {

	@Override
	@GwtIncompatible
	public String toString() {
		return "BlackJackSideBetInfo []";
	}

}
