package com.bralevo.ngm.uicore.common;

public enum Priority {

	ALWAYS,
	SOMETIMES,
	NEVER;

	/**
	 * @return ALWAYS if a or b is ALWAYS, SOMETIMES if a or b is SOMETIMES. NEVER otherwise
	 */
	public static Priority max(Priority a, Priority b) {
		// Ranks ALWAYS above SOMETIMES above NEVER regardless of declaration order.
		return a == ALWAYS || b == ALWAYS
				? ALWAYS
				: a == SOMETIMES || b == SOMETIMES
						? SOMETIMES : NEVER;
	}

	/**
	 * @return NEVER if a or b is NEVER, SOMETIMES if a or b is SOMETIMES. ALWAYS otherwise
	 */
	public static Priority min(Priority a, Priority b) {
		return a == NEVER || b == NEVER
				? NEVER
				: a == SOMETIMES || b == SOMETIMES
						? SOMETIMES : ALWAYS;
	}
}
