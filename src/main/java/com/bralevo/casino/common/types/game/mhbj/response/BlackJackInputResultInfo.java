package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

/**
 * Result of a player action: the cards it drew.
 */
public class BlackJackInputResultInfo extends AbstractCasinoGameInfo {
	/**
	 * Stored as given and not copied, so later changes to the caller's list show up here.
	 */
	private List<Card> cardsInfo;

	public List<Card> getCardsInfo() {
		return cardsInfo;
	}

	public void setCardsInfo(List<Card> cardsInfo) {
		this.cardsInfo = cardsInfo;
	}

	/**
	 * Left out of client builds, where the inherited toString applies instead.
	 */
	@Override
	@GwtIncompatible
	public String toString() {
		return "BlackJackInputResultInfo {cardsInfo=" + cardsInfo + ", " + super.toString() + "}";
	}
}
