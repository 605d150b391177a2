package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * A playing card as the server sends it: suit and value are the ordinal indexes of the suit and
 * the rank, written as text.
 */
public class Card implements IData {
	/**
	 * These fields are kept as text although they hold indexes, so readers must parse them. Both
	 * stay null after the no-argument constructor.
	 */
	private String suit;
	private String value;

	public Card() {
	}

	public Card(String suit, String value) {
		this.suit = suit;
		this.value = value;
	}

	public String getSuit() {
		return suit;
	}

	public void setSuit(String suit) {
		this.suit = suit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "Card [suit=" + suit + ", value=" + value + "]";
	}
}
