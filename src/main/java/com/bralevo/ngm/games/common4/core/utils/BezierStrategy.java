/*
 * Moves points along a quadratic Bezier curve whose control point is pushed off the segment's
 * midpoint, to one side, by the coefficient times the segment length. get computes or fetches that
 * point and falls back to the inherited straight line when there is none, which happens for equal
 * x coordinates or a zero coefficient.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.HashMap;
import java.util.Map;

public class BezierStrategy extends LinearStrategy {

	/**
	 * The cache is static and shared by every instance. Keys carry the coefficient, so cached points
	 * are reused only by instances with the same coefficient. BezierPoints overrides equals and
	 * hashCode, so lookups match equal segments in either direction.
	 */
	private static Map<BezierPoints, IPoint2D> BEZIER_CACHE = new HashMap<>();

	private float coefficient;

	public BezierStrategy(float coefficient) {
		this.coefficient = coefficient;
	}

	@Override
	public IPoint2D get(IPoint2D from, IPoint2D to, float progress) {
		IPoint2D p = getBezierPoint(from, to);
		return p == null ? super.get(from, to, progress) : getBezierCurve(from, to, p, progress);
	}

	/**
	 * Quadratic Bezier weights. With control point (50,-50) between (0,0) and (100,0), t=0.5 gives
	 * weights 0.25, 0.5 and 0.25, so the result is (50,-25), truncated to int.
	 */
	public IPoint2D getBezierCurve(IPoint2D from, IPoint2D to, IPoint2D bezierPoint, float t) {
		float c0 = (1 - t) * (1 - t);
		float c1 = 2 * t * (1 - t);
		float c2 = t * t;
		int x = (int) (from.x() * c0 + bezierPoint.x() * c1 + to.x() * c2);
		int y = (int) (from.y() * c0 + bezierPoint.y() * c1 + to.y() * c2);
		return new Point2D(x, y);
	}

	/**
	 * The offset is the segment turned a quarter turn, then negated if its y part is positive. For
	 * (0,0) to (100,0) with coefficient 0.5, (0,100) flips to (0,-100), scales to (0,-50), and
	 * adding the midpoint (50,0) gives (50,-50). Reversing the segment negates the offset and the
	 * flip undoes that, so both directions give the same point, matching the symmetric cache key.
	 * The assert runs only when assertions are enabled.
	 */
	public IPoint2D getBezierPoint(IPoint2D from, IPoint2D to) {
		IPoint2D bezierPoint = null;
		if (from.x() != to.x() && coefficient != 0) {
			BezierPoints bezier = new BezierPoints(from, to);
			bezierPoint = BEZIER_CACHE.get(bezier);
			if (bezierPoint == null) {
				float x = from.y() - to.y();
				float y = to.x() - from.x();
				if (y > 0) {
					x *= -1;
					y *= -1;
				}
				assert coefficient >= 0 && coefficient <= 1;
				x *= coefficient;
				y *= coefficient;
				x += (to.x() + from.x()) / 2;
				y += (to.y() + from.y()) / 2;
				bezierPoint = new Point2D(x, y);
				BEZIER_CACHE.put(bezier, bezierPoint);
			}
		}
		return bezierPoint;
	}

	protected class BezierPoints {
		private IPoint2D from;
		private IPoint2D to;
		/**
		 * Takes the owning strategy's coefficient, so keys from strategies with different
		 * coefficients are never equal.
		 */
		private float coefficient = BezierStrategy.this.coefficient;

		public BezierPoints(IPoint2D from, IPoint2D to) {
			this.from = from;
			this.to = to;
		}

		public IPoint2D getFrom() {
			return from;
		}

		public IPoint2D getTo() {
			return to;
		}

		@Override
		public boolean equals(Object obj) {
			boolean result = false;
			if (obj == this) {
				result = true;
			} else if (obj instanceof BezierPoints) {
				BezierPoints o = (BezierPoints) obj;
				if (Float.compare(coefficient, o.coefficient) == 0
						&& ((from.equals(o.from) && to.equals(o.to)) || ((from.equals(o.to)) && to.equals(o.from)))) {
					result = true;
				}
			}
			return result;
		}

		@Override
		public int hashCode() {
			// Symmetric in from and to, matching equals.
			return 31 * Float.floatToIntBits(coefficient) + (from.hashCode() + to.hashCode());
		}

	}

}
