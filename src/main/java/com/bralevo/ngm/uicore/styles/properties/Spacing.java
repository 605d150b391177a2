/*
 * Lists whitespace-handling modes and answers three questions for layout: whether lines may wrap,
 * whether runs of spaces collapse, and whether line feeds are dropped. parse matches the trimmed,
 * upper-cased text against names or hyphenated aliases, such as "pre-wrap", and falls back to the
 * given default.
 */
package com.bralevo.ngm.uicore.styles.properties;

public enum Spacing {
	NORMAL,
	NOWRAP,
	PRE,
	PRE_LINE("PRE-LINE"),
	PRE_WRAP("PRE-WRAP");

	String[] aliases;

	Spacing(String... aliases) {
		this.aliases = aliases;
	}

	public static Spacing parse(String value, Spacing defaultValue) {
		Spacing result = defaultValue;
		if (value != null) {
			value = value.trim().toUpperCase(java.util.Locale.ROOT);
			for (Spacing item : Spacing.values()) {
				if (item.name().equals(value)) {
					result = item; break;
				} else if (item.aliases != null) {
					for (String alias : item.aliases) {
						if (alias.equals(value)) {
							result = item; break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Only NOWRAP and PRE keep text from wrapping; PRE_LINE and PRE_WRAP still wrap.
	 */
	public boolean canWrap() {
		switch (this) {
			case NOWRAP:
			case PRE:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Only PRE and PRE_WRAP keep runs of spaces.
	 */
	public boolean collapseSpaces() {
		switch (this) {
			case PRE:
			case PRE_WRAP:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Only NORMAL and NOWRAP strip line feeds; each PRE variant keeps them.
	 */
	public boolean stripLineFeed() {
		switch (this) {
			case PRE:
			case PRE_WRAP:
			case PRE_LINE:
				return false;
			default:
				return true;
		}
	}
}
