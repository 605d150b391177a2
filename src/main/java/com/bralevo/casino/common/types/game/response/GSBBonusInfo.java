/*
 * Info response describing one bonus: a numeric type, a value, a name, marketing text, a number of
 * games and a list of game type names. It implements IInfo directly instead of extending
 * AbstractCasinoGameInfo, so its toString prints only these six fields and no parent text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GSBBonusInfo implements IInfo {

	/**
	 * bonusType is a raw Integer code; no enum limits its values here.
	 */
	private Integer bonusType;
	private Long bonusValue;
	private String bonusName;
	private String marketingText;
	private Integer numberOfGames;
	/**
	 * The list given to the setter is kept by reference and stays null until set.
	 */
	private List<String> gameTypes;

	public Integer getBonusType() {
		return bonusType;
	}

	public void setBonusType(Integer bonusType) {
		this.bonusType = bonusType;
	}

	public Long getBonusValue() {
		return bonusValue;
	}

	public void setBonusValue(Long bonusValue) {
		this.bonusValue = bonusValue;
	}

	public String getBonusName() {
		return bonusName;
	}

	public void setBonusName(String bonusName) {
		this.bonusName = bonusName;
	}

	public String getMarketingText() {
		return marketingText;
	}

	public void setMarketingText(String marketingText) {
		this.marketingText = marketingText;
	}

	public Integer getNumberOfGames() {
		return numberOfGames;
	}

	public void setNumberOfGames(Integer numberOfGames) {
		this.numberOfGames = numberOfGames;
	}

	public List<String> getGameTypes() {
		return gameTypes;
	}

	public void setGameTypes(List<String> gameTypes) {
		this.gameTypes = gameTypes;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "GSBBonusInfo [bonusType=" + bonusType + ", bonusValue=" + bonusValue + ", bonusName=" + bonusName + ", marketingText=" + marketingText + ", numberOfGames=" + numberOfGames + ", gameTypes=" + gameTypes + "]";
	}

}
