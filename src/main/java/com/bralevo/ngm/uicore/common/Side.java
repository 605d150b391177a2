/*
 * The four sides of a container, with a parser that trims and uppercases before matching names and
 * returns dflt for null or unknown input.
 */
package com.bralevo.ngm.uicore.common;

/**
 * Placement at side of parent container
 */
public enum Side {

	TOP,
	RIGHT,
	BOTTOM,
	LEFT;

	public static Side parse(String value, Side dflt) {
		if (value != null) {
			String p = value.trim().toUpperCase(java.util.Locale.ROOT);
			for (Side vp : values()) {
				if (vp.name().equals(p)) {
					return vp;
				}
			}
		}
		return dflt;
	}
	
	/**
	 * LEFT and RIGHT count as vertical sides, and TOP and BOTTOM as horizontal ones.
	 */
	public boolean isVertical() {
		return this == LEFT || this == RIGHT;
	}
	
	public boolean isHorizontal() {
		return this == TOP || this == BOTTOM;
	}
	
}
