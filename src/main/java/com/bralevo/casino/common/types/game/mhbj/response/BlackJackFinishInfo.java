package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

/**
 * Round finish: the dealer cards.
 */
public class BlackJackFinishInfo extends AbstractCasinoGameInfo {
	/**
	 * Stored as given and not copied, so later changes to the caller's list show up here.
	 */
	private List<Card> dealerCards;

	public List<Card> getDealerCards() {
		return dealerCards;
	}

	public void setDealerCards(List<Card> dealerCards) {
		this.dealerCards = dealerCards;
	}

	/**
	 * Left out of client builds, where the inherited toString applies instead.
	 */
	@Override
	@GwtIncompatible
	public String toString() {
		return "BlackJackFinishInfo {dealerCards=" + dealerCards + ", " + super.toString() + "}";
	}
}
