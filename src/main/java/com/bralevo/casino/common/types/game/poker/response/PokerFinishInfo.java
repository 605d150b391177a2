/*
 * Poker finish response that holds a list of CardBox entries on top of the common game info.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.List;

public class PokerFinishInfo extends AbstractCasinoGameInfo {

	/**
	 * Stored as given and null until setCards runs.
	 */
	private List<CardBox> cards;

	public List<CardBox> getCards() {
		return cards;
	}

	public void setCards(List<CardBox> cards) {
		this.cards = cards;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PokerFinishInfo [cards=");
		builder.append(cards);
		// Inherited fields are printed inside the same brackets, after the cards list.
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
