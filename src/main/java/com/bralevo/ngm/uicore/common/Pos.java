/*
 * Enumerates the twelve placements that pair a vertical with a horizontal alignment, each carrying
 * a lowercase hyphenated title that parse matches against.
 */
package com.bralevo.ngm.uicore.common;

/**
 * Placement inside parent container
 */
public enum Pos {
	TOP_LEFT(VPos.TOP, HPos.LEFT, "top-left"),
	TOP_CENTER(VPos.TOP, HPos.CENTER, "top-center"),
	TOP_RIGHT(VPos.TOP, HPos.RIGHT, "top-right"),

	CENTER_LEFT(VPos.CENTER, HPos.LEFT, "center-left"),
	CENTER(VPos.CENTER, HPos.CENTER, "center"),
	CENTER_RIGHT(VPos.CENTER, HPos.RIGHT, "center-right"),

	BOTTOM_LEFT(VPos.BOTTOM, HPos.LEFT, "bottom-left"),
	BOTTOM_CENTER(VPos.BOTTOM, HPos.CENTER, "bottom-center"),
	BOTTOM_RIGHT(VPos.BOTTOM, HPos.RIGHT, "bottom-right"),

	BASELINE_LEFT(VPos.BASELINE, HPos.LEFT, "baseline-left"),
	BASELINE_CENTER(VPos.BASELINE, HPos.CENTER, "baseline-center"),
	BASELINE_RIGHT(VPos.BASELINE, HPos.RIGHT, "baseline-right");

	private final VPos vpos;
	private final HPos hpos;
	private final String title;

	private Pos(VPos vpos, HPos hpos, String title) {
		this.vpos = vpos;
		this.hpos = hpos;
		this.title = title;
	}

	public VPos getVpos() {
		return vpos;
	}

	public HPos getHpos() {
		return hpos;
	}

	public UnitPoint asUnitPoint() {
		// Passes the horizontal unit value first and the vertical one second.
		return new UnitPoint(getHpos().asUnitValue(), getVpos().asUnitValue());
	}

	public String getTitle() {
		return title;
	}
	
	/**
	 * Lowercases and trims the input, then matches titles, not enum names; for example " Top-Left
	 * " gives TOP_LEFT, while "TOP_LEFT" or null falls back to dflt.
	 */
	public static Pos parse(String pos, Pos dflt) {
		if (pos != null) {
			String pt = pos.toLowerCase().trim();
			for (Pos p : values()) {
				if (p.getTitle().equals(pt)) {
					return p;
				}
			}
		}
		return dflt;
	}
}
