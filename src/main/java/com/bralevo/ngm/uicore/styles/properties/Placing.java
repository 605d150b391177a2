package com.bralevo.ngm.uicore.styles.properties;

/**
 * Whether an element is placed in the flow of its siblings (RELATIVE) or by its own coordinates
 * (ABSOLUTE).
 */
public enum Placing {
	/**
	 * ABSOLUTE ignores the flow of siblings and uses the element's own coordinates.
	 */
	RELATIVE,
	ABSOLUTE
}
