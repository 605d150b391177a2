/*
 * Mutable 3D float point stored in a three-element array indexed by X, Y and Z, with shared
 * Immutable constants and a read-only ImmutableWrapper view of another point. All readers go
 * through x(), y() and z(), and every setter, including the array and prototype forms, ends in
 * setX, setY and setZ, so Immutable needs to override only those three to reject changes. Setters
 * return this for chaining.
 */
package com.bralevo.ngm.uicore.common;

public class Point3D implements IPoint3D {

	/**
	 * Slot indices into floats.
	 */
	private static final int X = 0;
	private static final int Y = 1;
	private static final int Z = 2;

	public static final IPoint3D ZERO = new Immutable(0, 0, 0);
	public static final IPoint3D ONE = new Immutable(1, 1, 1);
	/**
	 * equals compares with ==, so NAN equals another point only when it is the same instance; a
	 * separate point holding NaN compares unequal.
	 */
	public static final IPoint3D NAN = new Immutable(Float.NaN, Float.NaN, Float.NaN);

	public static final IPoint3D UNIT_X = new Immutable(1, 0, 0);
	public static final IPoint3D UNIT_Y = new Immutable(0, 1, 0);
	public static final IPoint3D UNIT_Z = new Immutable(0, 0, 1);
	public static final IPoint3D UNIT_XYZ = new Immutable(1, 1, 1);

	public static final IPoint3D POSITIVE_INFINITY = new Immutable(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
	public static final IPoint3D NEGATIVE_INFINITY = new Immutable(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

	/**
	 * Backing storage for the three components; floats() hands out this array itself.
	 */
	private float[] floats = new float[3];


	//--- Construction ---
	public Point3D() {
	}

	public Point3D(float x, float y, float z) {
		floats[X] = x;
		floats[Y] = y;
		floats[Z] = z;
	}

	public Point3D(IPoint3D proto) {
		this(proto.x(), proto.y(), proto.z());
	}

	@Override
	public float x() {
		return floats[X];
	}

	@Override
	public float y() {
		return floats[Y];
	}

	@Override
	public float z() {
		return floats[Z];
	}

	@Override
	public float[] get() {
		return get(new float[3]);
	}

	@Override
	public float[] get(float[] target) {
		// A null or short target is swapped for a new array, so the return value must be used.
		if (target == null || target.length < 3) {
			target = new float[3];
		}
		target[0] = x();
		target[1] = y();
		target[2] = z();
		return target;
	}

	@Override
	public float[] get(float[] target, int offset) {
		// Needs three slots from offset; a length 6 array fits offset 3, while offset 4 throws.
		if (target == null || target.length < offset + 3) {
			throw new IllegalArgumentException("Incorrect target array");
		}
		target[offset] = x();
		target[offset + 1] = y();
		target[offset + 2] = z();
		return target;
	}

	@Override
	public Point3D set(IPoint3D proto) {
		return set(proto.x(), proto.y(), proto.z());
	}

	@Override
	public Point3D set(float x, float y, float z) {
		setX(x);
		setY(y);
		setZ(z);
		return this;
	}

	@Override
	public Point3D set(float[] values) {
		return set(values, 0);
	}

	@Override
	public Point3D set(float[] values, int offset) {
		if (values == null || values.length < offset + 3) {
			throw new IllegalArgumentException("Incorrect values array");
		}
		setX(values[offset]);
		setY(values[offset + 1]);
		setZ(values[offset + 2]);
		return this;
	}

	@Override
	public Point3D setX(float x) {
		floats[X] = x;
		return this;
	}

	@Override
	public Point3D setY(float y) {
		floats[Y] = y;
		return this;
	}

	@Override
	public Point3D setZ(float z) {
		floats[Z] = z;
		return this;
	}

	/**
	 * Returns the backing array itself, not a copy, so writes to it change this point directly
	 * without passing through setX, setY or setZ.
	 */
	@Override
	public float[] floats() {
		return floats;
	}

	@Override
	public boolean equals(float x, float y, float z) {
		return x() == x && y() == y && z() == z;
	}

	@Override
	public boolean equals(Object o) {
		return this == o
				|| o != null && o instanceof IPoint3D
				&& equals(((IPoint3D) o).x(), ((IPoint3D) o).y(), ((IPoint3D) o).z());
	}

	@Override
	public int hashCode() {
		final float x = x();
		final float y = y();
		final float z = z();

		// The zero test gives 0.0 and -0.0 the same hash, matching == in equals; for example {0,
		// -0, 1} and {0, 0, 1} are equal and hash alike.
		int result = x != 0 ? Float.floatToIntBits(x) : 0;
		result = 31 * result + (y != 0 ? Float.floatToIntBits(y) : 0);
		return 31 * result + (z != 0 ? Float.floatToIntBits(z) : 0);
	}

	@Override
	public String toString() {
		return "{" + x() + ", " + y() + ", " + z() + "}";
	}

	/**
	 * Only the three single-axis setters are overridden; every set(...) form calls them and so
	 * throws as well.
	 */
	public static class Immutable extends Point3D {

		protected Immutable() {
		}

		public Immutable(IPoint3D proto) {
			super(proto);
		}

		public Immutable(float x, float y, float z) {
			super(x, y, z);
		}

		@Override
		public Point3D setX(float x) {
			throw new UnsupportedOperationException("Try to modify immutable Point3D");
		}

		@Override
		public Point3D setY(float y) {
			throw new UnsupportedOperationException("Try to modify immutable Point3D");
		}

		@Override
		public Point3D setZ(float z) {
			throw new UnsupportedOperationException("Try to modify immutable Point3D");
		}
		
	}

	/**
	 * Forwards the three readers to the wrapped point, so get, equals, hashCode and toString
	 * report its current values; the inherited backing array is never written.
	 */
	public static class ImmutableWrapper extends Immutable {

		private IPoint3D real;

		public ImmutableWrapper(IPoint3D proto) {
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

		@Override
		public float z() {
			return real.z();
		}

	}

}
