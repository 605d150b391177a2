/*
 * Data object for one golden chip bonus: its id, display and marketing texts, chip count,
 * winnings, the game codes it covers and a chip value. Each field is filled through its setter and
 * stays null until set. toString joins the fields for logging and uses a private helper to render
 * the game code list.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

public class GoldenChipBonus implements IData {

	private String bonusId;
	private String displayName;
	private String marketingText;
	private Integer goldenChipCount;
	private Double winnings;
	/**
	 * Typed as ArrayList rather than List, so callers must pass that concrete class; the setter
	 * keeps the caller's list itself, not a copy.
	 */
	private ArrayList<String> gameCodes;

	private Double goldenChipValue;

	public String getBonusId() {
		return bonusId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	public Integer getGoldenChipCount() {
		return goldenChipCount;
	}

	public void setGoldenChipCount(Integer goldenChipCount) {
		this.goldenChipCount = goldenChipCount;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMarketingText() {
		return marketingText;
	}

	public void setMarketingText(String marketingText) {
		this.marketingText = marketingText;
	}

	public Double getWinnings() {
		return winnings;
	}

	public void setWinnings(Double winnings) {
		this.winnings = winnings;
	}

	public ArrayList<String> getGameCodes() {
		return gameCodes;
	}

	public void setGameCodes(ArrayList<String> gameCodes) {
		this.gameCodes = gameCodes;
	}
	
	public Double getGoldenChipValue() {
		return goldenChipValue;
	}

	public void setGoldenChipValue(Double goldenChipValue) {
		this.goldenChipValue = goldenChipValue;
	}

	@GwtIncompatible 
	@Override
	public String toString() {
		return "GoldenChipBonus ["
				+ "displayName="+displayName + ", marketingText=" + marketingText
				+ ", bonusId=" + bonusId + ", goldenChipCount="
				+ goldenChipCount
				+ ", winnings=" + winnings + ", gameCodes=" + toString(gameCodes) 
				+ ", goldenChipValue=" + goldenChipValue + "]";
	}
	
	/**
	 * Writes each element followed by a comma inside brackets, so a list of a and b becomes
	 * "[a,b,]" and an empty list becomes "[]"; null gives the text null instead of throwing.
	 */
	private String toString(List<String> all){
		if (all == null) {
			return "null";
		}
		StringBuilder sb=new StringBuilder();
		sb.append("[");
		for (int i=0; i<all.size(); i++){
			sb.append(all.get(i)).append(",");
		}
		sb.append("]");
		return sb.toString();
	}
}
