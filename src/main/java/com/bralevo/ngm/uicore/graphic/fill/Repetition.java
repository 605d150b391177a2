/*
 * Names the CSS-like ways a texture can cover one axis, and pairs them per axis in XY. Each mode
 * has a lowercase name that parse matches and toString returns, so XY.toString output such as
 * "repeat" or "repeat-one" parses back to the same constant.
 */
package com.bralevo.ngm.uicore.graphic.fill;

/**
 * CSSish repetition modes 
 */
public enum Repetition {

	ONE		("one",			0),
	STRETCH	("stretch",		1),
	REPEAT	("repeat",		2),
	SPACE	("space",		3),
	ROUND	("round",		4);

	private int mask;
	private String name;

	Repetition(String name, int mask) {
		this.name = name;
		this.mask = mask;
	}

	public String getName() {
		return name;
	}

	public int toInt() {
		return mask;
	}

	public String toString() {
		return getName();
	}

	/**
	 * The input is trimmed and lowercased first, so " Repeat " gives REPEAT. Unknown text gives
	 * deflt, which may be null.
	 */
	public static Repetition parse(String str, Repetition deflt) {
		String trm = str.trim().toLowerCase();
		for (Repetition m : values())
			if (m.getName().equals(trm))
				return m;
		return deflt;
	}

	/**
	 * two of {@link Repetition} modes for texture, (can be one-to-one mapped to CSS background-repeat)
	 */
	public static enum XY {
		
		/**
		 * All 25 ordered pairs of the five modes appear, so valueOf finds a constant for any two
		 * non-null modes.
		 */
		ONE ( Repetition.ONE, Repetition.ONE ),
		STRETCH ( Repetition.STRETCH, Repetition.STRETCH ),
		REPEAT (Repetition.REPEAT, Repetition.REPEAT),
		SPACE ( Repetition.SPACE, Repetition.SPACE ),
		ROUND ( Repetition.ROUND, Repetition.ROUND ),
		ONE_STRETCH ( Repetition.ONE, Repetition.STRETCH ),
		ONE_REPEAT ( Repetition.ONE, Repetition.REPEAT ),
		ONE_SPACE ( Repetition.ONE, Repetition.SPACE ),
		ONE_ROUND ( Repetition.ONE, Repetition.ROUND ),
		REPEAT_ONE ( Repetition.REPEAT, Repetition.ONE ),
		REPEAT_STRETCH ( Repetition.REPEAT, Repetition.STRETCH ),
		REPEAT_SPACE ( Repetition.REPEAT, Repetition.SPACE ),
		REPEAT_ROUND ( Repetition.REPEAT, Repetition.ROUND ),
		STRETCH_ONE ( Repetition.STRETCH, Repetition.ONE ),
		STRETCH_REPEAT ( Repetition.STRETCH, Repetition.REPEAT ),
		STRETCH_SPACE ( Repetition.STRETCH, Repetition.SPACE ),
		STRETCH_ROUND ( Repetition.STRETCH, Repetition.ROUND ),
		SPACE_ONE ( Repetition.SPACE, Repetition.ONE ),
		SPACE_STRETCH ( Repetition.SPACE, Repetition.STRETCH ),
		SPACE_REPEAT ( Repetition.SPACE, Repetition.REPEAT ),
		SPACE_ROUND ( Repetition.SPACE, Repetition.ROUND ),
		ROUND_ONE ( Repetition.ROUND, Repetition.ONE ),
		ROUND_STRETCH ( Repetition.ROUND, Repetition.STRETCH ),
		ROUND_REPEAT ( Repetition.ROUND, Repetition.REPEAT ),
		ROUND_SPACE ( Repetition.ROUND, Repetition.SPACE ),;

		private final Repetition xMode, yMode;
		private final int mask;

		XY(Repetition xMode, Repetition yMode) {
			this.xMode = xMode;
			this.yMode = yMode;
			// Shift binds tighter than or, so this is (x << 1) | y. For example, REPEAT_STRETCH
			// gives (2 << 1) | 1 = 5.
			this.mask = xMode.toInt() << 1 | yMode.toInt();
		}

		public Repetition x() {
			return xMode;
		}

		public Repetition y() {
			return yMode;
		}

		/**
		 * Equal modes print as a single word, which is the single-token form parse accepts.
		 */
		public String toString() {
			return x() == y() ? 
					x().getName() : 
					x().getName() + "-" + y().getName();
		}

		public int toInt() {
			return mask;
		}
		
		public static XY parse(String str, XY deflt) {
			String[] tokens = str.trim().toLowerCase().split("-");
			// An unknown token falls back to deflt's mode on that axis. With deflt null, an
			// unknown token makes parse return null, which FillPattern.parse uses to tell an alpha
			// value from a mode.
			Repetition dx = deflt == null ? null : deflt.x();
			Repetition dy = deflt == null ? null : deflt.y();
			if (tokens.length == 1) {
				Repetition pr = Repetition.parse(tokens[0], dx);
				if (pr==null)
					return null;
				// Only symmetric constants can match here. So with deflt ONE_REPEAT, an unknown
				// single token gives ONE rather than deflt.
				for (XY t:values())
					if (pr==t.x() && pr==t.y())
						return t;
			} else
			if (tokens.length == 2){
				Repetition x = Repetition.parse(tokens[0], dx);
				Repetition y = Repetition.parse(tokens[1], dy);
				if (x==null || y==null)
					return null;
				for (XY t:values())
					if (t.x()==x && t.y()==y)
						return t;
			}
			// Reached when the text has three or more dash-separated tokens.
			return deflt;
		}
		
		public static XY valueOf(Repetition x, Repetition y){
			for (XY v: values() )
				if (v.x()==x && v.y()==y)
					return v;
			throw new RuntimeException("Can't find Repetition.XY for "+x+"-"+y+" please inform UI-Core 2.x developers if You read this");
		}
	}

}
