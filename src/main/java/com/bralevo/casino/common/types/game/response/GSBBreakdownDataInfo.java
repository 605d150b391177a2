/*
 * Info response for one balance entry: a type code, an amount, a name, a message, a number of
 * games and a list of game type names. It implements IInfo directly, so toString lists only these
 * six fields with no parent text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GSBBreakdownDataInfo implements IInfo {

	/**
	 * balanceType is a raw Integer code; no enum limits its values here.
	 */
	private Integer balanceType;
	private Long balanceAmount;
	private String balanceName;
	private String message;
	private Integer numberOfGames;
	/**
	 * The list given to the setter is kept by reference, so later edits to it show up here and in
	 * toString.
	 */
	private List<String> gameTypes;

	public Integer getBalanceType() {
		return balanceType;
	}

	public void setBalanceType(Integer balanceType) {
		this.balanceType = balanceType;
	}

	public Long getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Long balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getBalanceName() {
		return balanceName;
	}

	public void setBalanceName(String balanceName) {
		this.balanceName = balanceName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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
		return "GSBBreakdownDataInfo [balanceType=" + balanceType + ", balanceAmount=" + balanceAmount + ", balanceName=" + balanceName + ", message=" + message + ", numberOfGames=" + numberOfGames + ", gameTypes=" + gameTypes + "]";
	}

}
