/*
 * Mutable 2D float point with two read-only variants: Immutable, whose setters throw, and
 * ImmutableWrapper, which forwards x() and y() to another point and so shows that point's live
 * values. Every reader (get, equals, hashCode, toString, add) goes through x() and y() rather than
 * the fields, which is what lets the wrapper override only those two accessors. The array setters
 * route through setX and setY, so blocking those two also blocks them.
 */
package com.bralevo.ngm.uicore.common;

/**
 * Class, which represents variables of [x, y] 2D point type specified by float
 * values
 *
 */
public class Point2D implements IPoint2D {

	/**
	 * Shared constants are Immutable, so a set call on them throws instead of changing every
	 * user's value.
	 */
	public static final IPoint2D ZERO = new Immutable(0, 0);
	public static final IPoint2D ONE = new Immutable(1, 1);
	private float x;
	private float y;


	//--- Construction ---
	public Point2D() {
	}

	public Point2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Point2D(IPoint2D proto) {
		this(proto.x(), proto.y());
	}

	@Override
	public float x() {
		return x;
	}

	@Override
	public float y() {
		return y;
	}

	@Override
	public float[] get() {
		return get(new float[2]);
	}

	@Override
	public float[] get(float[] target) {
		// A null or too short target is replaced by a fresh array rather than rejected, so callers
		// must use the returned array; get(target, offset) throws in the same case.
		if (target == null || target.length < 2) {
			target = new float[2];
		}
		target[0] = x();
		target[1] = y();
		return target;
	}

	@Override
	public float[] get(float[] target, int offset) {
		// Needs two slots from offset; for example, a length 5 array takes offset 3 but throws at
		// offset 4.
		if (target == null || target.length < offset + 2) {
			throw new IllegalArgumentException("Incorrect target array");
		}
		target[offset] = x();
		target[offset + 1] = y();
		return target;
	}

	@Override
	public IPoint2D set(IPoint2D proto) {
		set(proto.x(), proto.y());
		return this;
	}

	@Override
	public IPoint2D set(float x, float y) {
		setX(x);
		setY(y);
		return this;
	}

	@Override
	public IPoint2D set(float[] values) {
		return set(values, 0);
	}

	@Override
	public IPoint2D set(float[] values, int offset) {
		if (values == null || values.length < offset + 2) {
			throw new IllegalArgumentException("Incorrect values array");
		}
		setX(values[offset]);
		setY(values[offset + 1]);
		return this;
	}

	@Override
	public IPoint2D setX(float x) {
		this.x = x;
		return this;
	}

	@Override
	public IPoint2D setY(float y) {
		this.y = y;
		return this;
	}

	@Override
	public IPoint2D add(float x, float y) {
		// Builds a new point and leaves this one unchanged, so it also works on Immutable points
		// such as ZERO.
		return new Point2D(x() + x, y() + y);
	}

	@Override
	public boolean equals(float x, float y) {
		return x() == x && y() == y;
	}

	@Override
	public boolean equals(Object o) {
		return this == o
				|| o != null && o instanceof IPoint2D
				&& equals(((IPoint2D) o).x(), ((IPoint2D) o).y());
	}

	@Override
	public int hashCode() {
		// The zero test gives both 0.0 and -0.0 hash 0, which keeps hashCode in step with equals,
		// where == treats the two as equal.
		int result = x() != 0 ? Float.floatToIntBits(x()) : 0;
		return 31 * result + (y() != 0 ? Float.floatToIntBits(y()) : 0);
	}

	@Override
	public String toString() {
		return "{" + x() + ", " + y() + "}";
	}

	/**
	 * Rejects changes by throwing from each overridden setter; set(float[], int) is not overridden
	 * but reaches setX and throws there.
	 */
	public static class Immutable extends Point2D {

		protected Immutable() {
		}

		public Immutable(IPoint2D proto) {
			super(proto);
		}

		public Immutable(float x, float y) {
			super(x, y);
		}

		@Override
		public IPoint2D set(IPoint2D proto) {
			throw new UnsupportedOperationException("Try to modify immutable Point2D");
		}

		@Override
		public IPoint2D set(float x, float y) {
			throw new UnsupportedOperationException("Try to modify immutable Point2D");
		}

		@Override
		public IPoint2D setX(float x) {
			throw new UnsupportedOperationException("Try to modify immutable Point2D");
		}

		@Override
		public IPoint2D setY(float y) {
			throw new UnsupportedOperationException("Try to modify immutable Point2D");
		}

	}

	/**
	 * Its own fields stay at zero and every read is forwarded to real, so changes made to the
	 * wrapped point show through this view.
	 */
	public static class ImmutableWrapper extends Immutable {

		private IPoint2D real;

		public ImmutableWrapper(IPoint2D proto) {
			this.real = proto;
		}

		@Override
		public float x() {
			return real.x();
		}

		@Override
		public float y() {
			return real.y();
		}

	}

}
