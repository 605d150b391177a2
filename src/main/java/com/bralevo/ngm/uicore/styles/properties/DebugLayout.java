/*
 * Parses a debug-layout style value into highlight targets, each with its own color. parse reads a
 * space-separated list: an optional leading "#" base color, then target names, each optionally
 * followed by "/color". The result is enabled only when at least one target was added. "none"
 * returns the shared NONE instance, which has no targets and stays disabled.
 */
package com.bralevo.ngm.uicore.styles.properties;

import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DebugLayout {
	/**
	 * Shared instance returned for "none"; it has no targets and is never enabled.
	 */
	public static final DebugLayout NONE = new DebugLayout();

	private int color;
	private Map<TargetType, Target> targets;
	private boolean enabled = false;


	public static DebugLayout parse(String value) {
		DebugLayout result;
		if (value.toLowerCase().trim().equals("none")) {
			result = NONE;
		} else {
			result = new DebugLayout();
			String[] items = value.split(" ");
			for (int i=0, len=items.length; i<len; i++) {
				String itemStr = items[i].trim();
				String[] parts = itemStr.split("/");
				// Only the first item can set the base color, and only when it has no "/" part;
				// later "#" items go to TargetType.parse and are dropped when no target matches.
				if (i==0 && parts.length == 1 && itemStr.startsWith("#")) {
					result.color = WebColor.parse(itemStr);
				} else {
					TargetType targetType = TargetType.parse(parts[0]);
					if (targetType != null) {
						int color;
						switch (targetType) {
							case MARGIN:
							case PADDING:
								// Margin and padding default to the base color at alpha 128; other
								// targets default to the base color itself. This default is passed
								// along when a "/color" part is parsed.
								color = Color.withAlpha(result.color, 128);
								break;
							default:
								color = result.color;
						}
						if (parts.length == 2) {
							color = WebColor.parse(parts[1], false, color);
						}
						result.addTarget(targetType, color);
					}
				}
			}
			// A single item that added no target, such as a lone base color, falls back to
			// highlighting BOX.
			if (items.length == 1 && result.targets == null) {
				result.addTarget(TargetType.BOX, result.color);
			}
			result.enabled = result.targets == null ? false : true;
		}
		return result;
	}

	public enum TargetType {
		BOX,
		MARGIN,
		PADDING,
		BASELINE,
		INLINE("INLINE"),
		INLINE_BOX("INLINE-BOX");

		String[] aliases;

		TargetType(String... aliases) {
			this.aliases = aliases;
		}

		static TargetType parse(String str) {
			// Input is upper-cased before matching, so "inline-box" matches the INLINE-BOX alias;
			// hyphenated spellings need an alias because constant names use underscores. Returns
			// null when nothing matches.
			str = str.trim().toUpperCase(java.util.Locale.ROOT);
			TargetType result = null;
			for (TargetType item : TargetType.values()) {
				if (item.name().equals(str)) {
					result = item;
					break;
				} else if (item.aliases != null) {
					for (String alias : item.aliases) {
						if (alias.equals(str)) {
							result = item; break;
						}
					}
				}
			}
			return result;
		}
	}

	public int getColor() {
		return color;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void addTarget(TargetType type, int color) {
		if (targets == null) {
			targets = new HashMap<>();
		}
		// A repeated target type replaces the earlier entry, so the last color given for it wins.
		targets.put(type, new Target(type, color));
	}

	public boolean isActive(TargetType type) {
		return targets.containsKey(type);
	}

	public Target getTarget(TargetType type) {
		return targets.get(type);
	}

	public Collection<Target> getTargets() {
		// Returns an empty list rather than null before any target is added.
		return targets == null ? Collections.<Target>emptyList() : targets.values();
	}

	public static class Target {
		TargetType type;
		int color;

		public Target(TargetType type, int color) {
			this.type = type;
			this.color = color;
		}

		public TargetType getType() {
			return type;
		}

		public int getColor() {
			return color;
		}
	}
}
