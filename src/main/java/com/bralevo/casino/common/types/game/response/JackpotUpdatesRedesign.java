/*
 * Data record for one redesigned jackpot level: a game code, a level name, a guaranteed hit time
 * and five Double amounts for multipliers, a fixed win and limits. It has only getters, setters
 * and a logging toString, and does no checks or arithmetic on the values.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class JackpotUpdatesRedesign implements IData {

	private String gameCode;
	private String level;
	/**
	 * Held as a String and never parsed here, so its format is whatever the sender supplied.
	 */
	private String guaranteedHitTime;
	/**
	 * The amounts are boxed Doubles, so each may be null when not supplied.
	 */
	private Double betMult;
	private Double seedMult;
	private Double fixedWin;
	private Double maxBet;
	private Double maxWin;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getGuaranteedHitTime() {
		return guaranteedHitTime;
	}

	public void setGuaranteedHitTime(String guaranteedHitTime) {
		this.guaranteedHitTime = guaranteedHitTime;
	}

	public Double getBetMult() {
		return betMult;
	}

	public void setBetMult(Double betMult) {
		this.betMult = betMult;
	}

	public Double getSeedMult() {
		return seedMult;
	}

	public void setSeedMult(Double seedMult) {
		this.seedMult = seedMult;
	}

	public Double getFixedWin() {
		return fixedWin;
	}

	public void setFixedWin(Double fixedWin) {
		this.fixedWin = fixedWin;
	}

	public Double getMaxBet() {
		return maxBet;
	}

	public void setMaxBet(Double maxBet) {
		this.maxBet = maxBet;
	}

	public Double getMaxWin() {
		return maxWin;
	}

	public void setMaxWin(Double maxWin) {
		this.maxWin = maxWin;
	}

	@GwtIncompatible 
	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers appended bare, for example
		// gameCode='g1', betMult=2.0; a null string prints as 'null'.
		final StringBuilder sb = new StringBuilder("JackpotUpdatesRedesign{");
		sb.append("gameCode='").append(gameCode).append('\'');
		sb.append(", level='").append(level).append('\'');
        sb.append(", guaranteedHitTime='").append(guaranteedHitTime).append('\'');
		sb.append(", betMult=").append(betMult);
		sb.append(", seedMult=").append(seedMult);
		sb.append(", fixedWin=").append(fixedWin);
		sb.append(", maxBet=").append(maxBet);
		sb.append(", maxWin=").append(maxWin);
		sb.append('}');
		return sb.toString();
	}
}
