package com.bralevo.casino.common.types.game.response;

/**
 * Roulette bet limit groups; each maps to a min/max pair, and configs name them in lower case.
 */
public enum RouletteLimitTypesEnum {
	/**
	 * Renaming a constant also changes its config name. For example, STRAIGHT_LIMIT is read as
	 * straight_limit.
	 */
	STRAIGHT_LIMIT,
	FIFTY_FIFTY_LIMIT,
	COLUMN_AND_DOZEN_LIMIT,
	DOUBLE_STREET_LIMIT,
	TABLE_LIMIT
}
