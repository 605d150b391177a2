/*
 * Holds text decorations keyed by type and applies them to a TextFormat. parse recognizes one
 * keyword and stores a line decoration with no color and size -1, which apply later resolves from
 * the format: its color, and a thickness of one tenth of its font size. NONE overrides apply to
 * remove every decoration from the format instead of adding any.
 */
package com.bralevo.ngm.uicore.styles.properties;

import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.MathUtils;

import java.util.EnumMap;
import java.util.Map;

public class TextDecor {
	/**
	 * Shared anonymous subclass: merge does nothing, and apply clears overline, line-through,
	 * underline, stroke and shadow on the format.
	 */
	public static final TextDecor NONE = new TextDecor() {
		@Override
		public void merge(TextDecor proto) {
		}

		@Override
		public void apply(TextFormat format) {
			format.removeOverline();
			format.removeLinethrough();
			format.removeUnderline();
			format.removeStroke();
			format.removeShadow();
		}
	};

	private Map<DecoType, Deco> decos;

	public static TextDecor parse(String value) {
		// Only an exact, whole-string keyword is recognized; any other value, including several
		// keywords together, gives an empty decoration that applies nothing.
		TextDecor result = new TextDecor();
		// TODO parse decorations from string
		if (value.equals("overline")) result.setOverline(null, -1);
		if (value.equals("line-through")) result.setLinethrough(null, -1);
		if (value.equals("underline")) result.setUnderline(null, -1);
		return result;
	}

	public void merge(TextDecor proto) {

	}

	/**
	 * Each stored decoration writes itself onto the format; a null or empty map leaves the format
	 * unchanged.
	 */
	public void apply(TextFormat format) {
		if (!isEmpty()) {
			for (Deco deco : decos.values()) {
				deco.apply(format);
			}
		}
	}

	public boolean isEmpty() {
		return decos == null || decos.isEmpty();
	}

	private void setDeco(DecoType decoType, Deco deco) {
		if (decos == null) {
			// The EnumMap holds one entry per type, so setting the same decoration again replaces
			// it.
			decos = new EnumMap<>(DecoType.class);
		}
		decos.put(decoType, deco);
	}

	private void setLineDeco(DecoType decoType, Integer color, float ratio) {
		Deco deco = decoType.createDeco();
		// The instanceof check drops SHADOW, whose createDeco returns a ShadowDeco, so only line
		// types are stored here.
		if (deco instanceof LineDeco) {
			setDeco(decoType, ((LineDeco)deco).setColor(color).setSize(ratio));
		}
	}

	public void setOverline(Integer color, float ratio) {
		setLineDeco(DecoType.OVERLINE, color, ratio);
	}

	public void setLinethrough(Integer color, float ratio) {
		setLineDeco(DecoType.LINETHROUGH, color, ratio);
	}

	public void setUnderline(Integer color, float ratio) {
		setLineDeco(DecoType.UNDERLINE, color, ratio);
	}

	public void setStroke(Integer color, float ratio) {
		setLineDeco(DecoType.STROKE, color, ratio);
	}

	public void setShadow(Integer color, float offsetX, float offsetY) {
	}

	enum DecoType {
		OVERLINE("overline"),
		LINETHROUGH("line-through"),
		UNDERLINE("underline"),
		STROKE("stroke"),
		SHADOW("shadow");

		String title;

		DecoType(String title) {
			this.title = title;
		}

		/**
		 * Line-style types get a LineDeco carrying their own type; SHADOW gets a ShadowDeco.
		 */
		Deco createDeco() {
			Deco result;
			switch (this) {
				case SHADOW:
					result = new ShadowDeco();
					break;
				case OVERLINE:
				case LINETHROUGH:
				case UNDERLINE:
				case STROKE:
					result = new LineDeco(this);
					break;
				default:
					result = null;
			}
			return result;
		}
	}

	public static class Deco {
		public void parse(String value) {

		}

		public void apply(TextFormat format) {

		}

	}

	public static class ShadowDeco extends Deco {

	}

	public static class LineDeco extends Deco {
		private Integer color;
		private float size;
		private DecoType type;

		public LineDeco(DecoType decoType) {
			this.type = decoType;
		}

		@Override
		public void parse(String value) {
			super.parse(value);
		}

		public DecoType getType() {
			return type;
		}

		public float getSize() {
			return size;
		}

		public LineDeco setSize(float size) {
			this.size = size;
			return this;
		}

		public Integer getColor() {
			return color;
		}

		public LineDeco setColor(Integer color) {
			this.color = color;
			return this;
		}

		public void apply(TextFormat format) {
			int _color;
			// A null color means the decoration follows the format's current color.
			if (color == null) {
				_color = format.getColor();
			} else {
				_color = color;
			}
			float _size = size;
			// Size -1 means derive the thickness from the font size: size 14 gives 1.4, which is
			// above 1 and so goes through MathUtils.round, while size 8 gives 0.8 and is kept as a
			// fraction.
			if (_size == -1) {
				_size = format.getSize()/10f;
				if (_size > 1) _size = MathUtils.round(_size);
			}
			// The resolved color and size go to the TextFormat setter that matches this
			// decoration's type.
			switch (getType()) {
				case OVERLINE:
					format.setOverline(_color, _size);
					break;
				case LINETHROUGH:
					format.setLinethrough(_color, _size);
					break;
				case UNDERLINE:
					format.setUnderline(_color, _size);
					break;
				case STROKE:
					format.setStroke(_color, _size);
					break;
			}
		}

	}
}
