/*
 * Jackpot levels, each with the number of picks needed to win, a coin size used for lookup, and a
 * lowercase key used to build sound, image and config ids.
 */
package com.bralevo.ngm.games.dcjackpot.core.model;

import java.util.Locale;

public enum DCJackpotType {

	/**
	 * Declaration order matters: the ordinal plus one is the 1-based level used by the data and
	 * scenes, so MINI is 1 and GRAND is 4.
	 */
	MINI(2, 100), MINOR(3, 200), MAJOR(4, 300), GRAND(5, 400);

	private int winPointsCount;
	private int coinSize;

	private final String key;

	DCJackpotType(int winCount, int coinSize) {
		this.key = this.name().toLowerCase(Locale.ROOT);
		this.winPointsCount = winCount;
		this.coinSize = coinSize;
	}

	public int getWinPointsCount() {
		return winPointsCount;
	}

	/**
	 * Linear scan over the constants; returns null when no size matches, e.g. 250.
	 */
	public static DCJackpotType getByCoinSize(int coinSize) {
		for (int i = 0; i < DCJackpotType.values().length; i++) {
			if (coinSize == DCJackpotType.values()[i].coinSize) {
				return DCJackpotType.values()[i];
			}
		}
		return null;
	}

	public String getKey() {
		return key;
	}
	
}
