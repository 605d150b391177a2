/*
 * Two rotation directions, each with a short title and a radian value of equal size and opposite
 * sign; swap flips one to the other.
 */
package com.bralevo.ngm.uicore.common;

/**
 * Rotation directions for different shapes
 *
 */
public enum RadialDir {

	CLOCKWISE("CW", 1.5707964F),
	COUNTERCLOCKWISE("CCW", -1.5707964F);
	private String title;
	private float rads;

	private RadialDir(String title, float rads) {
		this.title = title;
		this.rads = rads;
	}
	
	/**
	 * Uppercases with the root locale and matches either the enum name or the title, so "ccw" and
	 * "counterclockwise" both give COUNTERCLOCKWISE; any other string returns deflt.
	 */
	public static RadialDir parse(String value, RadialDir deflt) {
		for (RadialDir dir : values()) {
			String uc = value.toUpperCase(java.util.Locale.ROOT);
			if (dir.name().equals(uc) || dir.title.equals(uc)) {
				return dir;
			}
		}
		return deflt;
	}

	public RadialDir swap() {
		return this == CLOCKWISE ? COUNTERCLOCKWISE : CLOCKWISE;
	}
	
	public float radians() {
		return rads;
	}
	
}
