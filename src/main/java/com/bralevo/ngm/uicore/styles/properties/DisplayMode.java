/*
 * Enumerates the display modes a style can take, with a check for each mode and a lenient parser.
 * parse trims and upper-cases the text and matches it against constant names or hyphenated
 * aliases, so "inline-block" yields INLINE_BLOCK; null or unmatched text yields the caller's
 * default.
 */
package com.bralevo.ngm.uicore.styles.properties;

public enum DisplayMode {
	NONE,
	BLOCK,
	INLINE,
	INLINE_BLOCK("INLINE-BLOCK");

	String[] aliases;

	public boolean isNone() {
		return this == NONE;
	}

	public boolean isBlock() {
		return this == BLOCK;
	}

	public boolean isInline() {
		return this == INLINE;
	}

	public boolean isInlineBlock() {
		return this == INLINE_BLOCK;
	}

	DisplayMode(String... aliases) {
		this.aliases = aliases;
	}

	public static DisplayMode parse(String value, DisplayMode defaultValue) {
		DisplayMode result = defaultValue;
		if (value != null) {
			value = value.trim().toUpperCase(java.util.Locale.ROOT);
			for (DisplayMode item : DisplayMode.values()) {
				if (item.name().equals(value)) {
					result = item;
					break;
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
}
