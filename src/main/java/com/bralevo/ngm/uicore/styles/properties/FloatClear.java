package com.bralevo.ngm.uicore.styles.properties;

/**
 * Sides whose floating elements an element moves below (as CSS clear).
 */
public enum FloatClear {
	/**
	 * NONE moves below no floats; BOTH moves below floats on either side.
	 */
	NONE,
	LEFT,
	RIGHT,
	BOTH
}
