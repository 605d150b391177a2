/*
 * Bonus record for golden coins: a bonus id, the coin value and count, winnings, display and
 * marketing names, and the game codes it covers. Its toString lists only these fields and leaves
 * out anything held by BonusData.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.ArrayList;
import java.util.List;

public class BonusDataGCB extends BonusData {

	private String bonusId;
	/**
	 * Value and winnings are Doubles and the count is an Integer, all boxed, so any unset one
	 * reads null.
	 */
	private Double goldenCoinsValue;
	private Integer goldenCoinsCounts;
	private Double winnings;
	private String displayName;
	private String marketingName;
	private ArrayList<String> gameCodes;

	public Double getGoldenCoinsValue() {
		return goldenCoinsValue;
	}

	public void setGoldenCoinsValue(Double goldenCoinsValue) {
		this.goldenCoinsValue = goldenCoinsValue;
	}

	public Integer getGoldenCoinsCounts() {
		return goldenCoinsCounts;
	}

	public void setGoldenCoinsCounts(Integer goldenCoinsCounts) {
		this.goldenCoinsCounts = goldenCoinsCounts;
	}

	public Double getWinnings() {
		return winnings;
	}

	public void setWinnings(Double winnings) {
		this.winnings = winnings;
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

	public String getBonusId() {
		return bonusId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}
	@Override
	@GwtIncompatible
	public String toString() {
		// Game codes go through the local helper, not the list's own toString, so the commas
		// between codes are lost.
		return "BonusDataGCB [bonusId=" + bonusId  + ", goldenCoinsValue=" + goldenCoinsValue + ", goldenCoinsCounts="
				+ goldenCoinsCounts + ", winnings=" + winnings + ", displayName=" + displayName + ", marketingName="
				+ marketingName + ", gameCodes=" + toString(getGameCodes()) + "]";
	}

	/**
	 * Returns an empty string for null, [] for an empty list and, for codes g1 and g2, the text
	 * [g1g2].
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
