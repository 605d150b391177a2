package com.bralevo.casino.common.types.game.response;

/**
 * Baccarat bet types; the baccarat login reply gives the bet limits of each.
 */
public enum BetTypeEnum {
	/**
	 * The declaration order sets ordinal(), so reordering changes any use that relies on ordinals.
	 */
	PLAYER,
	BANKER,
	TIE
}
