package com.bralevo.ngm.uicore.common;

/**
 * 3D point of float coordinates [x, y, z].
 */
public interface IPoint3D {

	float x();

	float y();

	float z();

	float[] get();

	/**
	 * The get variants and floats() give the coordinates as [x, y, z]; target and offset choose
	 * where they are written.
	 */
	float[] get(float[] target);

	float[] get(float[] target, int offset);

	IPoint3D set(IPoint3D proto);

	IPoint3D set(float x, float y, float z);

	IPoint3D set(float[] values);

	IPoint3D set(float[] values, int offset);

	IPoint3D setX(float x);

	IPoint3D setY(float y);

	IPoint3D setZ(float z);

	float[] floats();

	boolean equals(float x, float y, float z);

}
