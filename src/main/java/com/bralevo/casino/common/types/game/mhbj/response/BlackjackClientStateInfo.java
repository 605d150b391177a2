/*
 * Holds a snapshot of a blackjack round's state for a client: a total bet with its golden-chip
 * totals, lists of bets, golden-chip data, golden-chip completion flags and action names, and the
 * player's and dealer's cards. Every field is an object or list with no default, so any property
 * left unset stays null, and a caller unboxing getTotalBet must handle that. Setters store the
 * given lists by reference without copying, so later changes by the caller show up here. toString
 * prints every field followed by the superclass's string.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;

import java.util.List;

/**
 * нотификация с информацией о состоянии раунда игры
 * 
 */
public class BlackjackClientStateInfo extends AbstractCasinoGameInfo {

	/**
	 * Boxed Long, so it stays null until set, which is distinct from a zero total.
	 */
	private Long totalBet;
	
	private GoldenChipsResponseData totalGoldenChipsData;
	
	/**
	 * Nothing in this class ties the length of this list to bets or goldenChipsDatas.
	 */
	private List<Boolean> goldenChipCompleteAction;

	private List<Long> bets;	
	
	private List<GoldenChipsResponseData> goldenChipsDatas;

	/**
	 * Actions are kept as strings here, unlike the int action id returned by the blackjack input
	 * request.
	 */
	private List<String> actions;

	private List<Card> playerCards;

	private List<Card> dealerCards;

	public List<Boolean> getGoldenChipCompleteAction() {
		return goldenChipCompleteAction;
	}

	public void setGoldenChipCompleteAction(List<Boolean> goldenChipCompleteAction) {
		this.goldenChipCompleteAction = goldenChipCompleteAction;
	}

	public Long getTotalBet() {
		return totalBet;
	}

	public List<Long> getBets() {
		return bets;
	}


	public List<String> getActions() {
		return actions;
	}

	public List<Card> getPlayerCards() {
		return playerCards;
	}

	public List<Card> getDealerCards() {
		return dealerCards;
	}

	public void setTotalBet(Long totalBet) {
		this.totalBet = totalBet;
	}

	public void setBets(List<Long> bets) {
		this.bets = bets;
	}	

	public void setActions(List<String> actions) {
		this.actions = actions;
	}

	public void setPlayerCards(List<Card> playerCards) {
		this.playerCards = playerCards;
	}

	public void setDealerCards(List<Card> dealerCards) {
		this.dealerCards = dealerCards;
	}

	public GoldenChipsResponseData getTotalGoldenChipsData() {
		return totalGoldenChipsData;
	}

	public void setTotalGoldenChipsData(GoldenChipsResponseData totalGoldenChipsData) {
		this.totalGoldenChipsData = totalGoldenChipsData;
	}

	public List<GoldenChipsResponseData> getGoldenChipsDatas() {
		return goldenChipsDatas;
	}

	public void setGoldenChipsDatas(List<GoldenChipsResponseData> goldenChipsDatas) {
		this.goldenChipsDatas = goldenChipsDatas;
	}

	/**
	 * The labels totalGoldenChips and goldenChipsList in this output differ from the field names
	 * totalGoldenChipsData and goldenChipsDatas, so search logs by label.
	 */
	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BlackjackClientStateInfo [totalBet=");
		builder.append(this.totalBet);
		builder.append(", totalGoldenChips=");
		builder.append(this.totalGoldenChipsData);
		builder.append(", goldenChipCompleteAction=");
		builder.append(this.goldenChipCompleteAction);
		builder.append(", bets=");
		builder.append(this.bets);
		builder.append(", goldenChipsList=");
		builder.append(this.goldenChipsDatas);
		builder.append(", actions=");
		builder.append(this.actions);
		builder.append(", playerCards=");
		builder.append(this.playerCards);
		builder.append(", dealerCards=");
		builder.append(this.dealerCards);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
