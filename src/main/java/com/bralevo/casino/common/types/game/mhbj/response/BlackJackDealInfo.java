/*
 * Carries the result of a blackjack deal as plain settable properties: a credit amount, a list of
 * integer player entries for placed bets, the player's cards and a single dealer card. Setters
 * store the given lists by reference without copying, so later changes by the caller show up here.
 * toString prints these four fields and then the superclass's string.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class BlackJackDealInfo extends AbstractCasinoGameInfo {

	private long credit;

	private List<Integer> placedBetPlayers;

	private List<Card> playerCards;

	private Card dealerCard;

	public long getCredit() {
		return credit;
	}

	public void setCredit(long credit) {
		this.credit = credit;
	}

	public List<Integer> getPlacedBetPlayers() {
		return placedBetPlayers;
	}

	public void setPlacedBetPlayers(List<Integer> placedBetPlayers) {
		this.placedBetPlayers = placedBetPlayers;
	}

	public Card getDealerCard() {
		return dealerCard;
	}

	public void setDealerCard(Card dealerCard) {
		this.dealerCard = dealerCard;
	}

	public List<Card> getPlayerCards() {
		return playerCards;
	}

	public void setPlayerCards(List<Card> playerCards) {
		this.playerCards = playerCards;
	}

	/**
	 * No field is null-checked; an unset list or card prints as "null" through
	 * StringBuilder.append.
	 */
	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BlackJackDealInfo [credit=");
		builder.append(credit);
		builder.append(", placedBetPlayers=");
		builder.append(placedBetPlayers);
		builder.append(", playerCards=");
		builder.append(playerCards);
		builder.append(", dealerCard=");
		builder.append(dealerCard);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
