package com.bralevo.ngm.uicore.utils;

import com.bralevo.ngm.uicore.common.Matrix3f;
import com.bralevo.utils.MathUtils;

/**
 * Common Matrixes utilities.
 * 
 */
public class MatrixUtils {
	
	public static final float ZERO_SCALE = 0.0001f;

	/**
	 * Sets translation values of given matrix.
	 * 
	 * @param m
	 *            matrix to modify.
	 * @param tx
	 *            translation by {@code x} axis.
	 * @param ty
	 *            translation by {@code y} axis.
	 * @return updated matrix instance.
	 */
	public static Matrix3f setTranslation(Matrix3f m, float tx, float ty) {
		// Writes into m itself, so the given matrix is changed in place.
		return setTranslation(m, tx, ty, m);
	}
	
	/**
	 * Sets translation values of given matrix.
	 * 
	 * @param m
	 *            matrix to modify.
	 * @param tx
	 *            translation by {@code x} axis.
	 * @param ty
	 *            translation by {@code y} axis.
	 * @param target
	 * 			  store result to this matrix.
	 * @return updated matrix instance.
	 */
	public static Matrix3f setTranslation(Matrix3f m, float tx, float ty, Matrix3f target) {
		return setTransform(target, m00(m), m01(m), m10(m), m11(m), tx, ty);
	}

	/**
	 * Sets scale of given matrix along both axes ({@code x}, {@code y}).
	 * 
	 * @param m
	 *            matrix to modify.
	 * @param scaleX
	 *            target scale by {@code x} axis.
	 * @param scaleY
	 *            target scale by {@code y} axis.
	 * @return updated matrix instance.
	 */
	public static Matrix3f setScale(Matrix3f m, float scaleX, float scaleY) {
		return setScale(m, scaleX, scaleY, m);
	}
	
	/**
	 * Sets scale of given matrix along both axes ({@code x}, {@code y}).
	 * 
	 * @param m
	 *            matrix to modify.
	 * @param scaleX
	 *            target scale by {@code x} axis.
	 * @param scaleY
	 *            target scale by {@code y} axis.
	 * @param target
	 * 			  store result to this matrix.
	 * @return updated matrix instance.
	 */
	public static Matrix3f setScale(Matrix3f m, float scaleX, float scaleY, Matrix3f target) {
		// The multiplier is target scale over current scale. For example, row (3, 4) has scale 5,
		// and a target of 10 gives a multiplier of 2, making the row (6, 8). A zero target gives
		// 0.0001 instead of 0. If the current scale is 0, the division gives infinity or NaN,
		// which normalizeScale passes through.
		float multX = normalizeScale(scaleX / scaleX(m));
		float multY = normalizeScale(scaleY / scaleY(m));
		// Each row is multiplied as a whole, so its direction (rotation or skew) is kept and only
		// its length changes. All values are read from m before setTransform writes anything, so
		// target may be the same instance as m.
		return setTransform(target, m00(m) * multX, m01(m) * multX, m10(m) * multY, m11(m) * multY, tx(m), ty(m));
	}
	
	/**
	 * Sets scale of given matrix along {@code y} axis.
	 * 
	 * @param m
	 *            matrix to modify.
	 * @param scaleY
	 *            target scale by {@code y} axis.
	 * @return updated matrix instance.
	 */
	public static Matrix3f setScaleY(Matrix3f m, float scaleY) {
		return setScaleY(m, scaleY, m);
	}
	
	/**
	 * Sets scale of given matrix along {@code y} axis.
	 * 
	 * @param m
	 *            matrix to modify.
	 * @param scaleY
	 *            target scale by {@code y} axis.
	 * @param target
	 * 			  store result to this matrix.
	 * @return updated matrix instance.
	 */
	public static Matrix3f setScaleY(Matrix3f m, float scaleY, Matrix3f target) {
		// Only row 1 is rescaled. Row 0 is passed through unchanged, so the x scale stays as it
		// was.
		float mult = normalizeScale(scaleY / scaleY(m));
		return setTransform(target, m00(m), m01(m), m10(m) * mult, m11(m) * mult, tx(m), ty(m));
	}
	
	/**
	 * Calculates scale of given matrix along {@code x} axis.
	 * 
	 * @return scale along {@code x} axis.
	 */
	public static float scaleX(Matrix3f m) {
		// Length of row 0 (m00, m01). For example, (0.6, 0.8) gives 1. A square root is never
		// negative, so a mirrored axis still reports a positive scale.
		return MathUtils.sqrt(m00(m) * m00(m) + m01(m) * m01(m));
	}
	
	/**
	 * Calculates scale of given matrix along {@code y} axis.
	 * 
	 * @return scale along {@code y} axis.
	 */
	public static float scaleY(Matrix3f m) {
		// Length of row 1 (m10, m11). It is non-negative, like scaleX.
		return MathUtils.sqrt(m10(m) * m10(m) + m11(m) * m11(m));
	}
	
	/**
	 * @return value of {@code m00} element.
	 */
	public static float m00(Matrix3f m) {
		return m.get(0, 0);
	}
	
	/**
	 * @return value of {@code m01} element.
	 */
	public static float m01(Matrix3f m) {
		return m.get(0, 1);
	}
	
	/**
	 * @return value of {@code m02} element.
	 */
	public static float m02(Matrix3f m) {
		return m.get(0, 2);
	}
	
	/**
	 * @return value of {@code m10} element.
	 */
	public static float m10(Matrix3f m) {
		return m.get(1, 0);
	}
	
	/**
	 * @return value of {@code m11} element.
	 */
	public static float m11(Matrix3f m) {
		return m.get(1, 1);
	}
	
	/**
	 * @return value of {@code m12} element.
	 */
	public static float m12(Matrix3f m) {
		return m.get(1, 2);
	}
	
	/**
	 * @return value of {@code m20} element.
	 */
	public static float m20(Matrix3f m) {
		return m.get(2, 0);
	}
	
	/**
	 * @return value of {@code m21} element.
	 */
	public static float m21(Matrix3f m) {
		return m.get(2, 1);
	}
	
	/**
	 * @return value of {@code m22} element.
	 */
	public static float m22(Matrix3f m) {
		return m.get(2, 2);
	}
	
	/**
	 * @return value of {@code x} axis translation.
	 */
	public static float tx(Matrix3f m) {
		return m.get(2, 0);
	}
	
	/**
	 * @return value of {@code y} axis translation.
	 */
	public static float ty(Matrix3f m) {
		return m.get(2, 1);
	}
	
	/**
	 * Sets value of {@code m00} element.
	 * @return given matrix.
	 */
	public static Matrix3f m00(Matrix3f m, float value) {
		return m.set(0, 0, value);
	}
	
	/**
	 * Sets value of {@code m01} element.
	 * @return given matrix.
	 */
	public static Matrix3f m01(Matrix3f m, float value) {
		return m.set(0, 1, value);
	}
	
	/**
	 * Sets value of {@code m02} element.
	 * @return given matrix.
	 */
	public static Matrix3f m02(Matrix3f m, float value) {
		return m.set(0, 2, value);
	}
	
	/**
	 * Sets value of {@code m10} element.
	 * @return given matrix.
	 */
	public static Matrix3f m10(Matrix3f m, float value) {
		return m.set(1, 0, value);
	}
	
	/**
	 * Sets value of {@code m11} element.
	 * @return given matrix.
	 */
	public static Matrix3f m11(Matrix3f m, float value) {
		return m.set(1, 1, value);
	}
	
	/**
	 * Sets value of {@code m12} element.
	 * @return given matrix.
	 */
	public static Matrix3f m12(Matrix3f m, float value) {
		return m.set(1, 2, value);
	}
	
	/**
	 * Sets value of {@code m20} element.
	 * @return given matrix.
	 */
	public static Matrix3f m20(Matrix3f m, float value) {
		return m.set(2, 0, value);
	}
	
	/**
	 * Sets value of {@code m21} element.
	 * @return given matrix.
	 */
	public static Matrix3f m21(Matrix3f m, float value) {
		return m.set(2, 1, value);
	}
	
	/**
	 * Sets value of {@code m22} element.
	 * @return given matrix.
	 */
	public static Matrix3f m22(Matrix3f m, float value) {
		return m.set(2, 2, value);
	}
	
	/**
	 * Sets value of {@code x} axis translation.
	 * @return given matrix.
	 */
	public static Matrix3f tx(Matrix3f m, float value) {
		return m.set(2, 0, value);
	}
	
	/**
	 * Sets value of {@code y} axis translation.
	 * @return given matrix.
	 */
	public static Matrix3f ty(Matrix3f m, float value) {
		return m.set(2, 1, value);
	}
	
	/**
	 * Utility method to avoid 0 scale.
	 * @return {@link #ZERO_SCALE} if zero scale value provided, otherwise given scale.
	 */
	public static float normalizeScale(float scale) {
		// Only an exact 0 is replaced. Tiny, negative, infinite or NaN values are returned as
		// given.
		return scale == 0f ? ZERO_SCALE : scale;
	}
	
	/**
	 * Quick set for all transformation data.
	 */
	public static Matrix3f setTransform(Matrix3f m, float m00, float m01, float m10, float m11, float tx, float ty) {
		m00(m,m00); m01(m,m01); m10(m,m10); m11(m,m11); tx(m,tx); ty(m,ty);
		// Returns the same instance that was passed in, not a copy.
		return m;
	}
}
