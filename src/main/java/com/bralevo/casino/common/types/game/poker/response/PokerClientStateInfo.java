/*
 * Poker client state sent back for a hand: the bet, an optional coin count, an int flag named
 * isDouble and the dealt cards, added to the common game info inherited from
 * AbstractCasinoGameInfo.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class PokerClientStateInfo extends AbstractCasinoGameInfo {

	private long bet;
	/**
	 * Boxed, so it reads null until set, while the primitive bet reads 0.
	 */
	private Integer numCoins;
	/**
	 * Plain int flag that starts at 0; no other value is checked here.
	 */
	private int isDouble=0;
	private List<Card> cards = null;
	
	public long getBet() {
		return bet;
	}

	public Integer getNumCoins() {
		return numCoins;
	}

	public int getIsDouble() {
		return isDouble;
	}

	public void setBet(long bet) {
		this.bet = bet;
	}

	public void setNumCoins(Integer numCoins) {
		this.numCoins = numCoins;
	}

	public void setIsDouble(int isDouble) {
		this.isDouble = isDouble;
	}
	
	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}


	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PokerClientStateInfo [bet=");
		builder.append(bet);
		builder.append(", numCoins=");
		builder.append(numCoins);
		builder.append(", isDouble=");
		builder.append(isDouble);
		// The list is logged under the key card=, so log searches must use that spelling.
		builder.append(", card=");
		builder.append(cards);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}


	
}
