package com.bralevo.ngm.uicore.styles.properties;

/**
 * Side to which an element floats (as CSS float).
 */
public enum FloatMode {
	/**
	 * NONE leaves the element unfloated.
	 */
	NONE,
	LEFT,
	RIGHT
}
