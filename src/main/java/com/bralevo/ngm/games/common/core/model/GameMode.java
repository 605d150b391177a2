/*
 * Game modes can be parsed either by constant name or by a numeric string code, falling back to a
 * caller-given default.
 */
package com.bralevo.ngm.games.common.core.model;

public enum GameMode {
			
	DEMO("0"),
	
	REAL("1"),
	
	FOR_FUN("2"),
	
	GAME_BONUS("3");
	
	String strVal;
	
	GameMode(String strVal) {
		this.strVal = strVal;
	}
	
	/**
	 * Tries the name case-insensitively first, so "real" gives REAL. If valueOf throws, the catch
	 * matches the raw string against the codes, so "1" also gives REAL. Null or unknown input
	 * returns deflt unchanged.
	 */
	public static GameMode parse(String real, GameMode deflt) {
		try {
			if (real != null) {
				deflt = valueOf(real.toUpperCase());
			}
		} catch (Exception e) {
			GameMode tmp = null;
			for (GameMode m : values()) {
				if (m.strVal.equals(real)) {
					tmp = m;
					break;
				}
			}
			if (tmp != null)
				deflt = tmp;
		}
		return deflt;
	}
	
}
