/*
 * Represents a 2D affine transform as six floats, where a point maps to (m00*x + m10*y + tx, m01*x
 * + m11*y + ty), so (m00, m01) and (m10, m11) are the images of the X and Y axes. Relative
 * operations such as translate, rotate, scale, shear and skew go through concatenate and the
 * static multiply chain, which applies the new step before the existing matrix, in local
 * coordinates. The *To and set* methods work out the difference from the current decomposed value
 * and compose that. Every write ends in setTransform or setTranslation, which keep the cached
 * identity flag current, and those two are what the nested Observable overrides to notify
 * listeners. Config nodes are read by setup and written by getConfig as six numbers in get()
 * order.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.uicore.exceptions.NoninvertibleTransformException;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * Class that represents affine transformation.
 */
public class Transform2D {

	/**
	 * Ranking used by lerp and concatenate(Transform2D): when this instance's generality() is
	 * lower than the other's, the other side does the work. Both classes shown return this same
	 * value, so the ranking only matters for subclasses that override generality().
	 */
	public static final int GENERALITY = 4;


	//----------------------------------------------

	protected static final float ZERO_SCALE = 0.0001f;
	/**
	 * Key order setupFromObject uses when "ordered" is false; each step is concatenated, so a
	 * point is scaled first, then rotated, skewed, translated and finally sheared.
	 */
	protected static final List<String> DEFAULT_ORDER = Arrays.asList("shear", "translate", "skew", "rotate", "scale");

	/**
	 * Shared instance read by setup for the "identity" value; set() copies its entries, so any
	 * change made to it would change what that value produces.
	 */
	public static final Transform2D IDENTITY = new Transform2D();

	//----------------------------------------------

	private float m00 = 1f;
	/**
	 * m01 is the y part of the transformed X axis and m10 the x part of the transformed Y axis; tx
	 * and ty are added after the linear part.
	 */
	private float m01 = 0f;
	private float m10 = 0f;
	private float m11 = 1f;
	private float tx = 0f;
	private float ty = 0f;
	/**
	 * Cached result of the exact identity test; every field write goes through setTransform or
	 * setTranslation, which keep it in step.
	 */
	private boolean identity = true;
	/**
	 * Scratch point reused by skewX and skewY, which overwrite it on every call.
	 */
	protected Point2D tmpPoint = new Point2D();


	//----------------------------------------------

	public Transform2D() {
	}

	/**
	 * Angle is in radians; the X axis becomes (cos, sin) * scaleX and the Y axis (-sin, cos) *
	 * scaleY. Example: scaleX 2, scaleY 1, angle 0, tx 5 gives [2 0 0 1 5 0].
	 */
	public Transform2D(float scaleX, float scaleY, float angle, float tx, float ty) {
		float sina = MathUtils.sin(angle);
		float cosa = MathUtils.cos(angle);
		setTransform(
				cosa * scaleX, sina * scaleX,
				-sina * scaleY, cosa * scaleY,
				tx, ty
		);
	}

	public Transform2D(float m00, float m01, float m10, float m11, float tx, float ty) {
		setTransform(m00, m01, m10, m11, tx, ty);
	}

	public Transform2D(float scale, float angle, float tx, float ty) {
		this(scale, scale, angle, tx, ty);
	}

	/**
	 * Rebuilt from other's decomposed scale, rotation and translation instead of its entries, so
	 * skew and mirroring are not carried over and rotation() may throw for a singular matrix;
	 * copy() gives an exact copy.
	 */
	protected Transform2D(Transform2D other) {
		this(other.scaleX(), other.scaleY(), other.rotation(), other.tx(), other.ty());
	}


	//----------------------------------------------

	public Transform2D copy() {
		// Always a plain Transform2D, even when called on an Observable, so no listeners come
		// along.
		return new Transform2D(
				m00(), m01(),
				m10(), m11(),
				tx(), ty());
	}

	@Override
	@Deprecated
	public Transform2D clone() {
		return copy();
	}


	//----------------------------------------------

	public void setup(final JMNode cfg) {
		// A text value equal to "identity" in any case resets the matrix; any other text falls
		// through into default, which only logs and leaves the matrix unchanged.
		switch (cfg.nodeType()) {
			case VALUE:
				if ("identity".equalsIgnoreCase(((JMValue) cfg).asText())) {
					set(IDENTITY);
					break;
				}
			default:
				Logger.warn("Invalid xForm definition: " + cfg);
				break;
			case OBJECT:
				setupFromObject(JMM.toObject(cfg));
				break;
			case ARRAY:
				// The current six entries are handed to JMM.array as the starting array, and the
				// float[] it returns is applied whole; setTransform(float[]) reads indices 0 to 5.
				setTransform(JMM.array(cfg, get()));
				break;
		}
	}

	protected void setupFromObject(final JMObject<JMNode> cfg) {
		IPoint2D p = new Point2D();

		// Without an "init" key the steps start from identity; with it they are composed onto the
		// current matrix.
		if (!cfg.contains("init")) {
			setIdentity();
		}

		// Shared pivot for scale, skew and the single-number rotate form; it stays at the origin
		// when "pivot" is missing or not an array.
		float px = 0;
		float py = 0;
		if (cfg.contains("pivot")) {
			final JMNode pivot = cfg.get("pivot");
			if (JMHelper.isNotNull(pivot) && JMHelper.isArray(pivot)) {
				final float[] values = {0f, 0f};
				JMM.array(pivot, values);
				px = values[0];
				py = values[1];
			}
		}

		boolean ordered = false;
		if (cfg.contains("ordered")) {
			ordered = cfg.getBoolean("ordered");
		}

		// With "ordered" true the keys run in the node's own field order; otherwise DEFAULT_ORDER
		// decides. Keys matching no step are ignored either way.
		final Iterable<String> keys = ordered ? cfg.fields() : DEFAULT_ORDER;

		for (final String key : keys) {
			if (!cfg.contains(key)) {
				continue;
			}

			if ("translate".equals(key)) {
				// p is reset to the step's neutral value before each read: (0, 0) for translate,
				// shear and skew, (1, 1) for scale.
				JMM.point2D(cfg.get(key), p.set(0, 0));
				translate(p.x(), p.y());
			}

			if ("scale".equals(key)) {
				JMM.point2D(cfg.get(key), p.set(1, 1));
				scale(p.x(), p.y(), px, py);
			}

			if ("shear".equals(key)) {
				Logger.warn("Transform 'shear' config key is deprecated." +
						" Use 'skew' instead of it [sx, sy] - angles in degrees.");
				JMM.point2D(cfg.get(key), p.set(0, 0));
				// shear takes raw factors, while skew below takes angles in degrees and composes
				// their tangents.
				shear(p.x(), p.y());
			}

			if ("skew".equals(key)) {
				JMM.point2D(cfg.get(key), p.set(0, 0));
				skew(MathUtils.toRadians(p.x()), MathUtils.toRadians(p.y()), px, py);
			}

			if ("rotate".equals(key)) {
				final JMNode node = cfg.get(key);
				// A single number is an angle in degrees around the shared pivot; a three-element
				// array [angle, px, py] uses its own pivot instead.
				if (JMHelper.isValue(node)) {
					final float angle = ((JMValue) node).asFloat(0f);
					rotate(MathUtils.toRadians(angle), px, py);
				} else if (JMHelper.isArray(node)) {
					final float[] values = {0, 0, 0};
					JMM.array(node, values);
					rotate(MathUtils.toRadians(values[0]), values[1], values[2]);
				}
			}
		}
	}

	public JMNode getConfig() {
		return getConfig(true);
	}

	public JMNode getConfig(boolean asMatrix) {
		// Only the matrix form exists; passing false throws.
		if (!asMatrix)
			throw new UnsupportedOperationException("Not implemented");
		return new JMNumberArray(get());
	}


	//----------------------------------------------

	public int generality() {
		return GENERALITY;
	}

	public boolean isIdentity() {
		return identity;
	}

	/**
	 * Compares the linear part to identity exactly, so a pure rotation is not translate-only.
	 */
	public boolean isTranslateOnly() {
		return !hasScale() && !hasShear();
	}

	public boolean hasTranslate() {
		return tx() != 0 || ty() != 0;
	}

	/**
	 * Checks only the diagonal, so a rotation whose cosine isn't 1 also counts as scaled.
	 */
	public boolean hasScale() {
		return m00() != 1 || m11() != 1;
	}

	public boolean hasShear() {
		return m01() != 0 || m10() != 0;
	}


	//----------------------------------------------

	public void get(float[] matrix) {
		// Needs an array of at least six elements, filled in the order setTransform(float[])
		// reads.
		matrix[0] = m00;
		matrix[1] = m01;
		matrix[2] = m10;
		matrix[3] = m11;
		matrix[4] = tx;
		matrix[5] = ty;
	}

	public float[] get() {
		float[] matrix = new float[6];
		get(matrix);
		return matrix;
	}

	public float m00() {
		return m00;
	}

	public float m01() {
		return m01;
	}

	public float m10() {
		return m10;
	}

	public float m11() {
		return m11;
	}

	public float tx() {
		return tx;
	}

	public float ty() {
		return ty;
	}

	public float shearX() {
		return m10();
	}

	public float shearY() {
		return m01();
	}

	public float uniformScale() {
		// Signed square root of the determinant, the side of a square with the same area. Example:
		// scale (2, 8) has determinant 16, giving 4; the mirrored (-2, 8) gives -4.
		float cp = m00() * m11() - m01() * m10();
		return cp < 0 ? -MathUtils.sqrt(-cp) : MathUtils.sqrt(cp);
	}

	public IPoint2D scale() {
		return new Point2D(scaleX(), scaleY());
	}

	public float scaleX() {
		// Length of the transformed X axis, so it ignores rotation and is never negative, even for
		// a mirrored axis.
		return MathUtils.sqrt(m00() * m00() + m01() * m01());
	}

	public float scaleY() {
		return MathUtils.sqrt(m10() * m10() + m11() * m11());
	}

	public float rotation() {
		// Without off-diagonal entries the angle is reported as 0, even when the diagonal holds
		// negative values.
		if (hasShear()) {
			float n00 = m00();
			float n10 = m10();
			float n01 = m01();
			float n11 = m11();

			// Newton iteration for the polar decomposition: each step averages the matrix with its
			// inverse transpose, converging to the nearest rotation and stripping scale and skew.
			// It stops after 10 steps or once the squared change drops below 1e-5; a pure rotation
			// is already a fixed point and breaks on the first step.
			for (int ii = 0; ii < 10; ii++) {
				float o00 = n00;
				float o10 = n10;
				float o01 = n01;
				float o11 = n11;

				// Throws NoninvertibleTransformException on a zero determinant, so rotation()
				// fails for a singular matrix that has off-diagonal entries.
				float det = determinant(o00, o01, o10, o11, true);
				float hrdet = 0.5f / det;
				n00 = 0.5f * o00 + o11 * hrdet;
				n10 = 0.5f * o10 - o01 * hrdet;
				n01 = 0.5f * o01 - o10 * hrdet;
				n11 = 0.5f * o11 + o00 * hrdet;

				float d00 = n00 - o00;
				float d10 = n10 - o10;
				float d01 = n01 - o01;
				float d11 = n11 - o11;
				if (d00 * d00 + d10 * d10 + d01 * d01 + d11 * d11 < 1e-5f) break;
			}
			// Angle in radians of the rotation's X axis.
			return MathUtils.atan2(n01, n00);
		}
		return 0f;
	}

	public IPoint2D translation() {
		return new Point2D(tx(), ty());
	}

	/**
	 * Set translation.
	 * Use {@link #translate(float, float)} for concatenation
	 */
	@SuppressWarnings("UnusedReturnValue")
	public Transform2D setTranslation(float tx, float ty) {
		// If the matrix was identity, only the new translation matters; otherwise every entry is
		// checked again. Example: identity then setTranslation(3, 0) clears the flag, and a later
		// setTranslation(0, 0) restores it because the linear part is still unit.
		boolean result = true;
		this.tx = tx;
		this.ty = ty;
		if (identity) {
			if (tx != 0 || ty != 0) result = false;
		} else {
			if (tx != 0 || ty != 0 || m00() != 1 || m11() != 1 || m01() != 0 || m10() != 0) result = false;
		}
		identity = result;
		return this;
	}

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D setTx(float tx) {
		// Keeps the current ty and replaces only tx; setTy mirrors this.
		return setTranslation(tx, ty);
	}

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D setTy(float ty) {
		return setTranslation(tx, ty);
	}

	public Transform2D translate(float tx, float ty) {
		// The offset is in local coordinates and is mapped by the linear part before being added,
		// so on a 2x scale translate(1, 0) raises tx by 2. A zero offset returns without touching
		// the matrix.
		return tx != 0 || ty != 0 ? concatenate(1, 0, 0, 1, tx, ty) : this;
	}

	public Transform2D translateX(float tx) {
		return translate(tx, 0);
	}

	public Transform2D translateY(float ty) {
		return translate(0, ty);
	}

	/**
	 * Places local point (pivotX, pivotY) at (x, y): the final translation is (x, y) minus the
	 * linear part applied to the pivot. Example with a 2x scale: translateTo(10, 10, 1, 1) leaves
	 * translation (8, 8), and the pivot maps to (2 + 8, 2 + 8).
	 */
	public Transform2D translateTo(float x, float y, float pivotX, float pivotY) {
		boolean pivot = pivotX != 0 || pivotY != 0;
		if (pivot) translate(pivotX, pivotY);
		setTranslation(x, y);
		if (pivot) translate(-pivotX, -pivotY);
		return this;
	}

	public Transform2D setRotation(float angle, float pivotX, float pivotY) {
		return rotateTo(angle, pivotX, pivotY);
	}

	public Transform2D setRotation(float angle) {
		return setRotation(angle, 0, 0);
	}

	public Transform2D rotate(float angle, float pivotX, float pivotY) {
		Transform2D result = this;
		// The translation part is p - R*p so the pivot stays fixed. Example: 90 degrees (cos 0,
		// sin 1) around (1, 0) gives offset (1, -1); R maps (1, 0) to (0, 1), plus the offset is
		// (1, 0) again. A zero angle returns early.
		if (angle != 0) {
			boolean noPivot = pivotX == 0 && pivotY == 0;
			float sina = MathUtils.sin(angle);
			float cosa = MathUtils.cos(angle);
			result = concatenate(
					cosa,
					sina,
					-sina,
					cosa,
					noPivot ? 0
							: pivotX - pivotX * cosa + pivotY * sina,
					noPivot ? 0
							: pivotY - pivotX * sina - pivotY * cosa
			);
		}
		return result;
	}

	public Transform2D rotate(float angle) {
		return rotate(angle, 0, 0);
	}

	public Transform2D rotateTo(float angle, float pivotX, float pivotY) {
		// Rotates by the difference to the current decomposed angle, so rotation() afterwards is
		// about angle; it inherits rotation()'s exception for singular sheared matrices.
		return rotate(angle - rotation(), pivotX, pivotY);
	}

	public Transform2D setUniformScale(float scale) {
		return setScale(scale, scale);
	}

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D setScaleX(float scaleX) {
		// The ratio of target to current X-axis length multiplies the X-axis column, keeping its
		// direction. Example: axis (0, 2) with target 3 gives mult 1.5 and axis (0, 3). A target
		// of 0 becomes ZERO_SCALE so the axis keeps a nonzero length.
		float mult = normalizeScale(scaleX / scaleX());
		setTransform(
				m00() * mult, m01() * mult,
				m10(), m11(),
				tx(), ty()
		);
		return this;
	}

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D setScaleY(float scaleY) {
		float mult = normalizeScale(scaleY / scaleY());
		setTransform(
				m00(), m01(),
				m10() * mult, m11() * mult,
				tx(), ty()
		);
		return this;
	}

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D setScale(float scaleX, float scaleY) {
		// Both axes in a single setTransform, so an Observable gets one notification.
		float multX = normalizeScale(scaleX / scaleX());
		float multY = normalizeScale(scaleY / scaleY());
		return setTransform(
				m00() * multX, m01() * multX,
				m10() * multY, m11() * multY,
				tx(), ty()
		);
	}

	public Transform2D scale(float scaleX, float scaleY) {
		// Each factor multiplies its local axis column; an exact 0 becomes ZERO_SCALE so the
		// determinant stays nonzero, and (1, 1) returns unchanged.
		return scaleX != 1 || scaleY != 1
				? concatenate(normalizeScale(scaleX), 0, 0, normalizeScale(scaleY), 0, 0)
				: this;
	}

	public  Transform2D scaleX(float scaleX) {
		return scale(scaleX, 1);
	}

	public  Transform2D scaleY(float scaleY) {
		return scale(1, scaleY);
	}

	/**
	 * Translating to the pivot, scaling and translating back keeps local point (pivotX, pivotY) in
	 * place. Example on identity: scale(2, 2, 1, 1) gives [2 0 0 2 -1 -1], and (1, 1) still maps
	 * to (1, 1).
	 */
	public Transform2D scale(float x, float y, float pivotX, float pivotY) {
		boolean pivot = pivotX != 0 || pivotY != 0;
		if (pivot) translate(pivotX, pivotY);
		scale(x, y);
		if (pivot) translate(-pivotX, -pivotY);
		return this;
	}

	public Transform2D uniformScale(float scale) {
		return scale(scale, scale);
	}

	public Transform2D scaleTo(float x, float y, float pivotX, float pivotY) {
		// Divides each target by the current axis length; because local scaling multiplies each
		// axis column by its factor, a positive target is reached exactly.
		return scale(x / scaleX(), y / scaleY(), pivotX, pivotY);
	}

	public Transform2D scaleTo(float x, float y) {
		return scaleTo(x, y, 0, 0);
	}

	public Transform2D shearX(float sx) {
		return shear(sx, 0);
	}

	public Transform2D shearY(float sy) {
		return shear(0, sy);
	}

	public Transform2D shear(float sx, float sy) {
		// Composed in local coordinates: local point (x, y) first becomes (x + sx*y, sy*x + y).
		// Unlike translate and scale, zero factors are still multiplied in.
		return concatenate(1, sy, sx, 1, 0, 0);
	}

	@Deprecated
	public void setShear(float x, float y) {
		// Overwrites the off-diagonal entries directly rather than composing, keeping diagonal and
		// translation.
		setTransform(
				m00(), y,
				x, m11(),
				tx(), ty()
		);
	}

	@Deprecated
	public void setShear(float x, float y, float pivotX, float pivotY) {
		// With a pivot, the difference from the current off-diagonal entries is composed as a
		// local shear around the pivot instead of being written directly.
		if (pivotX != 0 || pivotY != 0) {
			float sx = x - shearX();
			float sy = y - shearY();
			translate(pivotX, pivotY);
			shear(sx, sy);
			translate(-pivotX, -pivotY);
		} else {
			setTransform(
					m00(), y,
					x, m11(),
					tx(), ty()
			);
		}
	}

	@Deprecated
	public void setShearX(float shear) {
		setShear(shear, shearY());
	}

	@Deprecated
	public void setShearY(float shear) {
		setShear(shearX(), shear);
	}

	public float skewX() {
		// angle of the transformed Y axis relative to the vertical
		transformVector(0, 1, tmpPoint);
		// Subtracting a quarter turn makes an upright Y axis (0, 1) read 0; a shear sx gives axis
		// (sx, 1) and so -atan(sx), the opposite sign to the angle skew() takes.
		return MathUtils.atan2(tmpPoint.y(), tmpPoint.x()) - 1.5707964f;
	}

	public float skewY() {
		// angle of the transformed X axis relative to the horizontal
		transformVector(1, 0, tmpPoint);
		// A shear sy turns the X axis into (1, sy), so this returns atan(sy), the same sign skew()
		// takes for ay.
		return MathUtils.atan2(tmpPoint.y(), tmpPoint.x());
	}

	public Transform2D skew(float ax, float ay, float pivotX, float pivotY) {
		boolean pivot = pivotX != 0 || pivotY != 0;
		if (pivot) translate(pivotX, pivotY);
		// Radian angles become shear factors through their tangents; an ax of 45 degrees gives
		// factor 1, tilting local (0, 1) to (1, 1). Pivot handling matches scale(x, y, pivotX,
		// pivotY).
		shear(MathUtils.tan(ax), MathUtils.tan(ay));
		if (pivot) translate(-pivotX, -pivotY);
		return this;
	}

	public Transform2D skew(float ax, float ay) {
		return skew(ax, ay, 0, 0);
	}

	public Transform2D skewTo(float ax, float ay, float pivotX, float pivotY) {
		// Given the opposite signs of skewX and skewY, ax + skewX() and ay - skewY() are both
		// target minus current angle.
		return skew(skewX() + ax, ay - skewY(), pivotX, pivotY);
	}

	public Transform2D skewTo(float ax, float ay) {
		return skewTo(ax, ay, 0, 0);
	}

	@Deprecated
	public void setSkew(float x, float y, float pivotX, float pivotY) {
		skewTo(x, y, pivotX, pivotY);
	}


	//----------------------------------------------

	public IPoint2D transform(float x, float y, IPoint2D into) {
		// A null into allocates a new point; the IPoint2D overloads below need a non-null into.
		return (into == null ? new Point2D() : into)
				.set(
						m00() * x + m10() * y + tx(),
						m01() * x + m11() * y + ty()
				);
	}

	public IPoint2D transformInvert(float x, float y, IPoint2D into) {
		IPoint2D result = into == null ? new Point2D() : into;
		// Builds the full inverse inline, matching inverseTransform; throws
		// NoninvertibleTransformException for a zero determinant.
		float rdet = determinant(true, true);
		float im00 =  m11 * rdet;
		float im01 = -m01 * rdet;
		float im10 = -m10 * rdet;
		float im11 =  m00 * rdet;
		float itx = (m10 * ty - m11 * tx) * rdet;
		float ity = (m01 * tx - m00 * ty) * rdet;
		return result.set(
				im00 * x + im10 * y + itx,
				im01 * x + im11 * y + ity
		);
	}

	public IPoint2D transformVector(float x, float y, IPoint2D into) {
		// Linear part only: translation is left out, as needed for directions and offsets.
		return into.set(
				m00() * x + m10() * y,
				m01() * x + m11() * y
		);
	}

	public IPoint2D transformVector(IPoint2D v, IPoint2D into) {
		return transformVector(v.x(), v.y(), into);
	}

	public IPoint2D transform(IPoint2D p, IPoint2D into) {
		float x = p.x();
		float y = p.y();
		return into.set(
				m00 * x + m10 * y + tx,
				m01 * x + m11 * y + ty
		);
	}

	/**
	 * Maps count points from src[srcOff] onward into dst[dstOff] onward; the dst elements must
	 * already exist.
	 */
	public void transform(IPoint2D[] src, int srcOff, IPoint2D[] dst, int dstOff, int count) {
		for (int ii = 0; ii < count; ii++) {
			transform(src[srcOff++], dst[dstOff++]);
		}
	}

	public void transform(float[] src, int srcOff, float[] dst, int dstOff, int count) {
		// Points are packed as x, y pairs, so count points span 2*count floats on each side. Both
		// coordinates are read before writing, so src and dst may be the same array at the same
		// offset.
		for (int ii = 0; ii < count; ii++) {
			float x = src[srcOff++];
			float y = src[srcOff++];
			dst[dstOff++] = m00 * x + m10 * y + tx;
			dst[dstOff++] = m01 * x + m11 * y + ty;
		}
	}

	public IPoint2D transformPoint(IPoint2D v, IPoint2D into) {
		float x = v.x();
		float y = v.y();
		return into.set(
				m00 * x + m10 * y + tx,
				m01 * x + m11 * y + ty
		);
	}


	//----------------------------------------------

	public static float determinant(float m00, float m01, float m10, float m11, boolean throwNonInvertable) {
		// Only an exact zero, either sign, is rejected; a tiny nonzero determinant passes and
		// yields huge inverse entries.
		float det = m00 * m11 - m01 * m10;
		if (throwNonInvertable && (Math.abs(det) == 0)) {
			throw new NoninvertibleTransformException(
					"Matrix [" + MathUtils.toString(m00) + " " + MathUtils.toString(m01) + " "
							+ MathUtils.toString(m10) + " " + MathUtils.toString(m11) + "]");
		}
		return det;
	}

	public float determinant(boolean inv, boolean throwNonInvertable) {
		float det = determinant(m00(), m01(), m10(), m11(), throwNonInvertable);
		// Without the check, a zero determinant gives an infinite reciprocal under float rules.
		if (inv) det = 1f / det;
		return det;
	}

	public IPoint2D inverseTransform(float x, float y, IPoint2D into) {
		IPoint2D result = into == null ? new Point2D() : into;
		// Removes translation first, then applies the inverse linear part. Example for [2 0 0 2 10
		// 0]: (14, 6) gives offset (4, 6), rdet 0.25 and result (2, 3), which transform maps back
		// to (14, 6).
		float dx = x - tx();
		float dy = y - ty();
		float rdet = determinant(true, true);
		return result.set(
				(m11() * dx - m10() * dy) * rdet,
				(m00() * dy - m01() * dx) * rdet
		);
	}

	public IPoint2D inverseTransformVector(float x, float y, IPoint2D into) {
		IPoint2D result = into == null ? new Point2D() : into;
		float rdet = determinant(true, true);
		return result.set(
				(m11() * x - m10() * y) * rdet,
				(m00() * y - m01() * x) * rdet
		);
	}

	public IPoint2D inverseTransformVector(IPoint2D v, IPoint2D into) {
		return inverseTransformVector(v.x(), v.y(), into);
	}

	public IPoint2D inverseTransform(IPoint2D p, IPoint2D into) {
		// Needs a non-null into, unlike the float overload.
		float x = p.x() - tx();
		float y = p.y() - ty();
		float rdet = determinant(true, true);
		return into.set(
				(m11() * x - m10() * y) * rdet,
				(m00() * y - m01() * x) * rdet
		);
	}


	//----------------------------------------------

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D setTransform(float m00, float m01, float m10, float m11, float tx, float ty) {
		this.m00 = m00;
		this.m01 = m01;
		this.m10 = m10;
		this.m11 = m11;
		this.tx = tx;
		this.ty = ty;
		// Exact comparison, so a matrix that is identity only up to rounding is not flagged.
		identity = tx == 0 && ty == 0 && m00 == 1 && m11 == 1 && m01 == 0 && m10 == 0;
		return this;
	}

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D set(Transform2D other) {
		return setTransform(
				other.m00(), other.m01(), other.m10(), other.m11(), other.tx(), other.ty());
	}

	public Transform2D setIdentity() {
		return setTransform(1, 0, 0, 1, 0, 0);
	}

	public Transform2D setTransform(float[] xm) {
		return setTransform(xm[0], xm[1], xm[2], xm[3], xm[4], xm[5]);
	}

	public Transform2D invert() {
		return invert(new Transform2D());
	}

	public Transform2D invert(Transform2D target) {
		// All entries go to locals before target is written, so target may be this for in-place
		// inversion; a zero determinant throws.
		float m00 = m00(), m01 = m01(), m10 = m10(), m11 = m11(), tx = tx(), ty = ty();
		float rdet = determinant(true, true);
		target.setTransform(
				 m11 * rdet, -m01 * rdet,
				-m10 * rdet,  m00 * rdet,
				(m10 * ty - m11 * tx) * rdet, (m01 * tx - m00 * ty) * rdet);
		return target;
	}

	@SuppressWarnings("WeakerAccess")
	public Transform2D lerp(Transform2D ot, float t) {
		Transform2D result;
		if (generality() < ot.generality()) {
			result = ot.lerp(this, -t);
		} else {
			// Entry-wise interpolation: t 0 gives this, t 1 gives ot, and t 0.5 between m00 values
			// 1 and 3 gives 2. Angles are not interpolated, so halfway between 0 and 180 degrees
			// the linear part becomes zero.
			float m00 = m00(), m01 = m01(), m10 = m10(), m11 = m11(), tx = tx(), ty = ty();
			result = new Transform2D(
					m00 + (ot.m00() - m00) * t,
					m01 + (ot.m01() - m01) * t,
					m10 + (ot.m10() - m10) * t,
					m11 + (ot.m11() - m11) * t,
					tx + (ot.tx() - tx) * t,
					ty + (ot.ty() - ty) * t
			);
		}
		return result;
	}

	/**
	 * Concatenate matrix, then translate by the negated origin.
	 */
	@SuppressWarnings("UnusedReturnValue")
	public Transform2D concatenate(Transform2D other, float originX, float originY) {
		return concatenate(
				other.m00(), other.m01(), other.m10(), other.m11(), other.tx(), other.ty(), originX, originY);
	}

	@SuppressWarnings("UnusedReturnValue")
	public Transform2D concatenate(float m00, float m01, float m10, float m11, float tx, float ty) {
		// this = this * m: the step applies to points before the current matrix, in local space.
		// multiply reads all of this's entries as arguments before writing, so this can be both
		// input and output.
		return multiply(this, m00, m01, m10, m11, tx, ty, this);
	}

	/**
	 * Concatenate matrix, then translate by the negated origin.
	 */
	@SuppressWarnings({"UnusedReturnValue"})
	public Transform2D concatenate(float m00, float m01, float m10, float m11, float tx, float ty,
								   float originX, float originY) {
		// The origin shift is composed after the step, in the local coordinates of the combined
		// matrix.
		concatenate(m00, m01, m10, m11, tx, ty);
		if (originX != 0 || originY != 0)
			translate(-originX, -originY);
		return this;
	}

	@SuppressWarnings("WeakerAccess")
	public Transform2D concatenate(Transform2D other) {
		// When other ranks higher, other stores this * other into itself and is returned;
		// otherwise the product goes into a new instance and neither input changes.
		return generality() < other.generality()
				? other.preConcatenate(this) : multiply(this, other, new Transform2D());
	}

	@SuppressWarnings("WeakerAccess")
	public Transform2D preConcatenate(Transform2D other) {
		// this = other * this: other's step applies after the current matrix, in parent space.
		return multiply(
				other.m00(), other.m01(), other.m10(), other.m11(), other.tx(), other.ty(), this, this);
	}

	/**
	 * Multiply 2 matrices: into = this * b
	 */
	@SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
	public Transform2D multiply(Transform2D b, Transform2D into) {
		multiply(
				m00(), m01(), m10(), m11(), tx(), ty(),
				b.m00(), b.m01(), b.m10(), b.m11(), b.tx(), b.ty(),
				into
		);
		return into;
	}

	/**
	 * Multiply 2 matrices: A = A * b
	 */
	public Transform2D multiply(Transform2D b) {
		return multiply(b, this);
	}

	/**
	 * Multiply 2 matrices: result = A * B
	 */
	public static Transform2D multiply(Transform2D a, Transform2D b, Transform2D into) {
		return multiply(
				a.m00(), a.m01(), a.m10(), a.m11(), a.tx(), a.ty(),
				b.m00(), b.m01(), b.m10(), b.m11(), b.tx(), b.ty(),
				into
		);
	}

	/**
	 * Multiply 2 matrices: result = a * b
	 */
	public static Transform2D multiply(Transform2D a,
									   float m00, float m01, float m10, float m11, float tx, float ty,
									   Transform2D into) {
		return multiply(
				a.m00(), a.m01(), a.m10(), a.m11(), a.tx(), a.ty(),
				m00, m01, m10, m11, tx, ty,
				into
		);
	}

	/**
	 * Multiply 2 matrices: result = a * b
	 */
	public static Transform2D multiply(
			float m00, float m01, float m10, float m11, float tx, float ty,
			Transform2D b, Transform2D into) {
		return multiply(
				m00, m01, m10, m11, tx, ty,
				b.m00(), b.m01(), b.m10(), b.m11(), b.tx(), b.ty(),
				into
		);
	}

	/**
	 * Multiply 2 matrices: into = a * b
	 */
	@SuppressWarnings("UnusedReturnValue")
	public static Transform2D multiply(
			float am00, float am01, float am10, float am11, float atx, float aty,
			float bm00, float bm01, float bm10, float bm11, float btx, float bty,
			Transform2D into
	) {
		// The X axis of b is mapped by a's linear part, likewise the Y axis, and b's translation
		// is mapped through a plus a's translation. Example: a = translate (5, 0), b = scale 2
		// gives [2 0 0 2 5 0]; swapped, the translation becomes (10, 0).
		into.setTransform(
				bm00 * am00 + bm01 * am10,
				bm00 * am01 + bm01 * am11,
				bm10 * am00 + bm11 * am10,
				bm10 * am01 + bm11 * am11,
				am00 * btx + am10 * bty + atx,
				am01 * btx + am11 * bty + aty
		);
		return into;
	}

	protected static float normalizeScale(float scale) {
		// Only an exact 0 is replaced; negative (mirroring) and tiny factors pass through.
		return scale == 0 ? ZERO_SCALE : scale;
	}


	//----------------------------------------------

	public boolean equalsStrict(Transform2D ot) {
		// Exact float comparison: 0 and -0 match, and any NaN entry makes it false unless both
		// references are the same object.
		return this == ot
				|| tx() == ot.tx()
				&& ty() == ot.ty()
				&& m00() == ot.m00()
				&& m01() == ot.m01()
				&& m10() == ot.m10()
				&& m11() == ot.m11();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires the same runtime class, so an Observable never equals a plain Transform2D with
		// the same entries.
		if (o == null || getClass() != o.getClass()) return false;
		return equalsStrict((Transform2D) o);
	}

	@Override
	public int hashCode() {
		// Zero entries hash as 0 because floatToIntBits tells 0 and -0 apart while == does not;
		// this keeps hashes equal whenever equalsStrict holds.
		int result = m00() != 0 ? Float.floatToIntBits(m00()) : 0;
		result = 31 * result + (m01() != 0 ? Float.floatToIntBits(m01()) : 0);
		result = 31 * result + (m10() != 0 ? Float.floatToIntBits(m10()) : 0);
		result = 31 * result + (m11() != 0 ? Float.floatToIntBits(m11()) : 0);
		result = 31 * result + (tx() != 0 ? Float.floatToIntBits(tx()) : 0);
		result = 31 * result + (ty() != 0 ? Float.floatToIntBits(ty()) : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Transform2D [" +
				MathUtils.toString(m00()) + " " + MathUtils.toString(m01()) + " " + MathUtils.toString(m10()) + " "
				+ MathUtils.toString(m11()) +
				" " + MathUtils.toString(tx()) + " " + MathUtils.toString(ty()) +
				"]";
	}


	//----------------------------------------------

	/**
	 * Observable transformation
	 */
	public static class Observable extends Transform2D implements com.bralevo.utils.binding.Observable {

		/**
		 * Bits built by invalidate: translate when tx or ty changed, scale for the diagonal, shear
		 * for the off-diagonal; a rotation usually sets both scale and shear.
		 */
		public static final int OP_TRANSLATE = 0x01;
		public static final int OP_SCALE = 0x02;
		public static final int OP_SHEAR = 0x04;

		private PropertyHelper helper;
		/**
		 * False while the superclass constructor runs the overridden setTransform, so construction
		 * sends no notifications; each constructor turns it on afterwards.
		 */
		private boolean listen;

		public Observable() {
			listenChanges();
		}

		public Observable(float m00, float m01, float m10, float m11, float tx, float ty) {
			super(m00, m01, m10, m11, tx, ty);
			listenChanges();
		}

		public Observable(float scaleX, float scaleY, float angle, float tx, float ty) {
			super(scaleX, scaleY, angle, tx, ty);
			listenChanges();
		}

		public Observable(float scale, float angle, float tx, float ty) {
			super(scale, angle, tx, ty);
			listenChanges();
		}

		public Observable(Transform2D other) {
			super(other);
			listenChanges();
		}

		private void listenChanges() {
			listen = true;
		}

		@Override
		public void addListener(InvalidationListener listener) {
			// PropertyHelper returns the helper to keep, so the field is reassigned on both add
			// and remove.
			helper = PropertyHelper.addListener(helper, listener);
		}

		@Override
		public void removeListener(InvalidationListener listener) {
			helper = PropertyHelper.removeListener(helper, listener);
		}

		/**
		 * Compares the saved previous entries with the current ones; when nothing changed, no
		 * listener is called. Example: translate(5, 0) on identity yields only OP_TRANSLATE.
		 */
		protected void invalidate(float xm00, float xm01, float xm10, float xm11, float xtx, float xty) {
			if (listen) {
				int op = 0;
				if (xtx != tx() || xty != ty()) op |= OP_TRANSLATE;
				if (xm00 != m00() || xm11 != m11()) op |= OP_SCALE;
				if (xm01 != m01() || xm10 != m10()) op |= OP_SHEAR;
				if (op != 0) {
					// The subclass hook runs before listeners are notified.
					invalidate(op);
					PropertyHelper.invalidate(helper, this);
				}
			}
		}

		/**
		 * Hook for subclasses; does nothing here.
		 */
		protected void invalidate(int operation) {
		}

		@Override
		public Transform2D setTranslation(float tx, float ty) {
			// Needed because the base setTranslation writes fields directly instead of going
			// through setTransform; the linear entries are passed as the old values since they
			// don't change.
			float xtx = tx(), xty = ty();
			super.setTranslation(tx, ty);
			invalidate(m00(), m01(), m10(), m11(), xtx, xty);
			return this;
		}

		@Override
		public Transform2D setTransform(float m00, float m01, float m10, float m11, float tx, float ty) {
			// Snapshot before writing so invalidate can tell which parts changed; every composing
			// operation reaches here through multiply.
			float xm00 = m00(), xm01 = m01(), xm10 = m10(), xm11 = m11(), xtx = tx(), xty = ty();
			super.setTransform(m00, m01, m10, m11, tx, ty);
			invalidate(xm00, xm01, xm10, xm11, xtx, xty);
			return this;
		}
	}
}
