package com.bralevo.ngm.uicore.common;

/**
 * 2D point of float coordinates [x, y].
 */
public interface IPoint2D {

	float x();

	float y();

	float[] get();

	/**
	 * The get variants give the coordinates as [x, y]; target and offset choose where they are
	 * written.
	 */
	float[] get(float[] target);

	float[] get(float[] target, int offset);

	IPoint2D set(IPoint2D proto);

	IPoint2D set(float x, float y);

	IPoint2D set(float[] values);

	IPoint2D set(float[] values, int offset);

	IPoint2D setX(float x);

	IPoint2D setY(float y);

	IPoint2D add(float x, float y);

	boolean equals(float x, float y);

}
