package com.bralevo.ngm.uicore.common;

/**
 * 4D point of float coordinates [x, y, z, w].
 */
public interface IPoint4D {

	float x();

	float y();

	float z();

	float w();

	float[] get();

	/**
	 * The get variants give the coordinates as [x, y, z, w]; target and offset choose where they
	 * are written.
	 */
	float[] get(float[] target);

	float[] get(float[] target, int offset);

	IPoint4D set(IPoint4D proto);

	IPoint4D set(float x, float y, float z, float w);

	IPoint4D set(float[] values);

	IPoint4D set(float[] values, int offset);

	IPoint4D setX(float x);

	IPoint4D setY(float y);

	IPoint4D setZ(float z);

	IPoint4D setW(float w);

	boolean equals(float x, float y, float z, float w);

}
