package com.bralevo.ngm.uicore.styles.common;

/**
 * Where a style comes from.
 */
public enum StyleOrigin {
	/**
	 * The only value, so every style has this origin.
	 */
	DEFAULT
}
