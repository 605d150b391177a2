/*
 * Defines the fixed set of style properties, each pairing a dotted title with the Java type of its
 * value and a merge mode. Properties given no explicit mode are TRANSIENT; debug layout, spacing,
 * the text settings, line height and horizontal position use INHERIT, and the vertical position
 * pair uses INHERIT_TEXT. asString renders a value for output, quoting some values and writing the
 * text color as hex.
 */
package com.bralevo.ngm.uicore.styles.properties;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ui.Color;

public enum StyleProperty implements IStyleProperty {
	DISPLAY("display", DisplayMode.class),
	PLACING("placing", Placing.class),
	FLOAT_MODE("float.mode", FloatMode.class),
	FLOAT_CLEAR("float.clear", FloatClear.class),
	TOP("top", UnitValue.class),
	LEFT("left", UnitValue.class),
	WIDTH("width", UnitValue.class),
	HEIGHT("height", UnitValue.class),
	VISIBILITY("visible", Boolean.class),
	OPACITY("opacity", Float.class),
	MARGIN("margin", UnitInsets.class),
	PADDING("padding", UnitInsets.class),
	DEBUG_LAYOUT("debug.layout", DebugLayout.class, MergeMode.INHERIT),
	BORDER("border", Border.class),
	/**
	 * BACKGROUND names TRANSIENT explicitly, which is the same mode the two-argument constructor
	 * supplies.
	 */
	BACKGROUND("background", Background.class, MergeMode.TRANSIENT),
	SPACING("spacing", Spacing.class, MergeMode.INHERIT),
	TEXT_FORMAT("text.format.id", String.class, MergeMode.INHERIT),
	TEXT_FONT("text.font", String.class, MergeMode.INHERIT),
	TEXT_SIZE("text.size", UnitValue.class, MergeMode.INHERIT),
	TEXT_SCALE("text.scale", Float.class, MergeMode.INHERIT),
	TEXT_BOLD("text.bold", Boolean.class, MergeMode.INHERIT),
	TEXT_ITALIC("text.italic", Boolean.class, MergeMode.INHERIT),
	TEXT_COLOR("text.color", Integer.class, MergeMode.INHERIT),
	TEXT_DECOR("text.decor", TextDecor.class, MergeMode.INHERIT),
	LINE_HEIGHT("line.height", UnitValue.class, MergeMode.INHERIT),
	HPOS("hpos", HPos.class, MergeMode.INHERIT),
	HPOS_OFFSET("hpos.offset", UnitValue.class, MergeMode.INHERIT),
	/**
	 * VPOS and VPOS_OFFSET share INHERIT_TEXT; VAlignProcessor clears one of them whenever it sets
	 * the other.
	 */
	VPOS("vpos", VPos.class, MergeMode.INHERIT_TEXT),
	VPOS_OFFSET("vpos.offset", UnitValue.class, MergeMode.INHERIT_TEXT);

	private String title;
	private Class valueType;
	private MergeMode mergeMode;

	StyleProperty(String title, Class valueType, MergeMode mergeMode) {
		this.title = title;
		this.valueType = valueType;
		this.mergeMode = mergeMode;
	}

	StyleProperty(String title, Class valueType) {
		this(title, valueType, MergeMode.TRANSIENT);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Class getValueType() {
		return valueType;
	}

	@Override
	public MergeMode getMergeMode() {
		return mergeMode;
	}

	@Override
	public String asString(Object value) {
		String result;
		// Margin, padding and font values are wrapped in single quotes around their String.valueOf
		// form.
		switch (this) {
			case MARGIN:
			case PADDING:
			case TEXT_FONT:
				result = "'" + value + "'";
				break;
			case TEXT_COLOR:
				// The value must be an Integer, as declared for TEXT_COLOR; it is written as "#"
				// followed by Color.hex of that integer.
				result = "#" + Color.hex((Integer)value);
				break;
			default:
				result = String.valueOf(value);
		}
		return result;
	}
}
