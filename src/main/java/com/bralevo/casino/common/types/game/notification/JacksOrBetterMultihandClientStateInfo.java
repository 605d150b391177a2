/*
 * Holds a client-state snapshot for a multi-hand Jacks or Better round: bet, coin counts, double
 * flags, hand count, cards, initial win and the main game's total bet. Only isDouble and handCount
 * have defaults, false and 1; every other property is null until set, so a caller unboxing a Long
 * or Integer getter must handle null first. The cards list is stored and returned by reference.
 * toString prints every field, then the superclass's string.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class JacksOrBetterMultihandClientStateInfo extends AbstractCasinoGameInfo {

	private Long bet;

	/**
	 * Two coin properties exist: numCoins is an Integer and coinCount a Long, and the class sets
	 * neither from the other.
	 */
	private Integer numCoins;

	/**
	 * Starts false, so a freshly built state reports no double until setIsDouble is called; being
	 * boxed, it can still be set to null.
	 */
	private Boolean isDouble = false;

	public Long getInitialWin() {
		return initialWin;
	}

	public void setInitialWin(Long initialWin) {
		this.initialWin = initialWin;
	}

	private List<Card> cards = null;

	/**
	 * Starts at 1, so a state whose hand count is never set reports one hand.
	 */
	private Integer handCount = 1;

	private Long initialWin;

	/**
	 * An Integer, unlike the Boolean isDouble, and the class gives its values no meaning.
	 */
	private Integer isDoubleFull;

	private Long mainGameTotalBet;

	private Long coinCount;

	public Integer getIsDoubleFull() {
		return isDoubleFull;
	}

	public void setIsDoubleFull(Integer isDoubleFull) {
		this.isDoubleFull = isDoubleFull;
	}

	public Long getMainGameTotalBet() {
		return mainGameTotalBet;
	}

	public void setMainGameTotalBet(Long mainGameTotalBet) {
		this.mainGameTotalBet = mainGameTotalBet;
	}

	public Long getCoinCount() {
		return coinCount;
	}

	public void setCoinCount(Long coinCount) {
		this.coinCount = coinCount;
	}

	public Long getBet() {
		return bet;
	}

	public void setBet(Long bet) {
		this.bet = bet;
	}

	public Integer getNumCoins() {
		return numCoins;
	}

	public void setNumCoins(Integer numCoins) {
		this.numCoins = numCoins;
	}

	public Boolean getIsDouble() {
		return isDouble;
	}

	public void setIsDouble(Boolean isDouble) {
		this.isDouble = isDouble;
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}

	public Integer getHandCount() {
		return handCount;
	}

	public void setHandCount(Integer handCount) {
		this.handCount = handCount;
	}

	/**
	 * The card list is labelled card= in this output, and each element prints through its own
	 * toString.
	 */
	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("JacksOrBetterClientStateInfo [bet=");
		builder.append(bet);
		builder.append(", numCoins=");
		builder.append(numCoins);
		builder.append(", isDouble=");
		builder.append(isDouble);
		builder.append(", handCount=");
		builder.append(handCount);
		builder.append(", card=");
		builder.append(cards);
		builder.append(", initialWin=");
		builder.append(initialWin);
		builder.append(", isDoubleFull=");
		builder.append(isDoubleFull);
		builder.append(", mainGameTotalBet=");
		builder.append(mainGameTotalBet);
		builder.append(", coinCount=");
		builder.append(coinCount);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
