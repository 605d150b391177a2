/*
 * Bonus record that holds a bonus money amount, display and marketing names, and the game codes it
 * applies to.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.ArrayList;
import java.util.List;

public class BonusDataGSB extends BonusData {

	/**
	 * Boxed Double, so a missing amount reads null rather than 0.
	 */
	private Double bonusMoneyAmount;
	private String displayName;
	private String marketingName;
	private ArrayList<String> gameCodes;

	public Double getBonusMoneyAmount() {
		return bonusMoneyAmount;
	}

	public void setBonusMoneyAmount(Double bonusMoneyAmount) {
		this.bonusMoneyAmount = bonusMoneyAmount;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMarketingName() {
		return marketingName;
	}

	public void setMarketingName(String marketingName) {
		this.marketingName = marketingName;
	}

	public ArrayList<String> getGameCodes() {
		return gameCodes;
	}

	public void setGameCodes(ArrayList<String> gameCodes) {
		this.gameCodes = gameCodes;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Game codes appear under the label playableGameType, and inherited BonusData fields are
		// left out.
		return "BonusDataGSB [bonusMoneyAmount=" + bonusMoneyAmount + ", displayName=" + displayName
				+ ", marketingName=" + marketingName + ", playableGameType=" + toString(getGameCodes()) + "]";
	}

	/**
	 * Null becomes an empty string, and otherwise the codes are joined inside brackets, so codes p
	 * and q give [pq].
	 */
	private String toString(List<String> all) {
		String s;
		if (all == null) {
			s = "";
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			for (int i = 0; i < all.size(); i++) {
				sb.append(all.get(i));
			}
			sb.append("]");
			s = sb.toString();
		}
		return s;
	}
}
