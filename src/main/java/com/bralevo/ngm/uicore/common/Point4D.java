/*
 * Mutable 4D float point held in four plain fields, with chained setters that return this and
 * readers that go through x(), y(), z() and w(). The array and prototype setters funnel into setX
 * through setW, and equals accepts any IPoint4D, comparing the four components with ==.
 */
package com.bralevo.ngm.uicore.common;

/**
 * hashCode agrees with this equals, so equal points hash alike in hash-based
 * collections.
 */
public class Point4D implements IPoint4D {

	private float x, y, z, w;


	public Point4D() {
	}

	public Point4D(IPoint4D proto) {
		this(proto.x(), proto.y(), proto.z(), proto.w());
	}

	public Point4D(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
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
	public float z() {
		return z;
	}

	@Override
	public float w() {
		return w;
	}

	@Override
	public float[] get() {
		return get(new float[4]);
	}

	@Override
	public float[] get(float[] target) {
		// A null or short target is replaced with a new four-element array instead of throwing.
		if (target == null || target.length < 4) {
			target = new float[4];
		}
		target[0] = x();
		target[1] = y();
		target[2] = z();
		target[3] = w();
		return target;
	}

	@Override
	public float[] get(float[] target, int offset) {
		// Needs four slots from offset; for example, a length 8 array takes offset 4 but throws at
		// offset 5.
		if (target == null || target.length < offset + 4) {
			throw new IllegalArgumentException("Incorrect target array");
		}
		target[offset] = x();
		target[offset + 1] = y();
		target[offset + 2] = z();
		target[offset + 3] = w();
		return target;
	}

	@Override
	public Point4D set(IPoint4D proto) {
		return set(proto.x(), proto.y(), proto.z(), proto.w());
	}

	@Override
	public Point4D set(float x, float y, float z, float w) {
		setX(x);
		setY(y);
		setZ(z);
		setW(w);
		return this;
	}

	@Override
	public IPoint4D set(float[] values) {
		return set(values, 0);
	}

	@Override
	public IPoint4D set(float[] values, int offset) {
		if (values == null || values.length < offset + 4) {
			throw new IllegalArgumentException("Incorrect values array");
		}
		setX(values[offset]);
		setY(values[offset + 1]);
		setZ(values[offset + 2]);
		setW(values[offset + 3]);
		return this;
	}

	@Override
	public Point4D setX(float x) {
		this.x = x;
		return this;
	}

	@Override
	public Point4D setY(float y) {
		this.y = y;
		return this;
	}

	@Override
	public Point4D setZ(float z) {
		this.z = z;
		return this;
	}

	@Override
	public Point4D setW(float w) {
		this.w = w;
		return this;
	}

	@Override
	public boolean equals(float x, float y, float z, float w) {
		return x() == x
				&& y() == y
				&& z() == z
				&& w() == w;
	}

	@Override
	public boolean equals(Object o) {
		return this == o
				|| o != null && o instanceof IPoint4D
				&& equals(((IPoint4D) o).x(), ((IPoint4D) o).y(), ((IPoint4D) o).z(), ((IPoint4D) o).w());
	}

	@Override
	public int hashCode() {
		// The zero test keeps 0.0 and -0.0 on the same hash, as == in equals treats them as equal;
		// each component is folded in with the multiplier 31.
		int result = x() != 0 ? Float.floatToIntBits(x()) : 0;
		result = 31 * result + (y() != 0 ? Float.floatToIntBits(y()) : 0);
		result = 31 * result + (z() != 0 ? Float.floatToIntBits(z()) : 0);
		return 31 * result + (w() != 0 ? Float.floatToIntBits(w()) : 0);
	}

	@Override
	public String toString() {
		return "{" + x() + ", " + y() + ", " + z() + ", " + w() + "}";
	}

}
