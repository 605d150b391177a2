package com.bralevo.ngm.uicore.styles.properties;

/**
 * How a style property passes from a parent to its children: INHERIT always, INHERIT_TEXT only
 * into text, TRANSIENT never.
 */
public enum MergeMode {
	INHERIT,
	/**
	 * Reaches text but no other children.
	 */
	INHERIT_TEXT,
	TRANSIENT
}
