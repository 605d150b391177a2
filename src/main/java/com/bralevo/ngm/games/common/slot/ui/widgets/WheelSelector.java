/*
 * A rotating dial control: it draws a slice image turned about a pivot, settles on one of a list
 * of stop angles, and reports the selected index or a value mapped to it. Angles arrive in degrees
 * and are kept in radians. setIndex moves the angle to that stop, and every angle change clears
 * the cached image so the next paint re-renders it through an offscreen G2D. A drag records the
 * finger and wheel angles at the start, turns the wheel by the finger's angular change while
 * picking up nearby stops, and snaps to the selected stop on release. Angles, slice and viewport
 * must be set before setIndex, paint or layout run.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import playn.core.Image;

public class WheelSelector extends Control {

	/**
	 * Fifteen degrees in radians, used twice: as the overshoot allowed past the first and last
	 * stop, and as the capture radius around each stop while dragging.
	 */
	public static final float STEP = (float) Math.toRadians(15);

	private G2D img;
	Image rendered;
	
	
	/**
	 * Stop angles in radians, indexed like the index property; drag clamping treats the first
	 * entry as the lower end and the last as the upper end.
	 */
	private List<Float> angles = new ArrayList<>();
	/**
	 * Optional values parallel to the angles; when empty, getValue returns the index itself.
	 */
	private List<Integer> values = new ArrayList<>();
	
	private Slice slice = null;

	private IntegerProperty index = new IntegerProperty(0);
	/**
	 * Overriding invalidate ties every angle change to a cache reset, so callers never need to
	 * request a repaint themselves.
	 */
	private FloatProperty angle = new FloatProperty(0f){
		@Override
		protected void invalidate() {
			super.invalidate();
			requestRender();
		};
	};

	private BooleanProperty drag = new BooleanProperty(false);

	private float startFingerAngle;
	private float startWheelAngle;

	/**
	 * Rotation centre in slice pixels; render turns about it directly, and orig() converts it to
	 * widget units for finger angles.
	 */
	private final IPoint2D pivot = new Point2D(0, 0);
	/**
	 * The part of the slice shown, in slice units; its size sets the cache size, aspect ratio and
	 * preferred size.
	 */
	Bounds viewport;

	private Ellipse maskShape;
	
	public WheelSelector() {
		maskShape = new Ellipse();
		setClipped(true);
		setHitMask(new HitMask(maskShape));
	}
	
	public  WheelSelector(Slice slice, float[] angles) {
		this(slice, angles, null);
	}

	public  WheelSelector(Slice slice, float[] angles, Integer[] values) {
		this();
		this.slice = slice;
		if (slice != null) {
			setViewport(new Bounds(0, 0, slice.width(), slice.height()));
		}
		setAngles(angles);
		if (values != null) {
			this.values.addAll(Arrays.asList(values));
		}
		// Starts on the middle stop, e.g. 5 angles select index 2.
		setIndex(angles.length / 2);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		setSlice(Resources.slice(cfg.getString("slice")));
		setAngles(JMM.floatArray(cfg.get("angles")));
		if (cfg.isArray("values")) {
			JMM.intCollection(cfg.get("values"), values);
		}
		if (cfg.contains("pivot")) {
			JMM.point2D(cfg.get("pivot"), pivot);
		}
		if (cfg.contains("viewport")) {
			setViewport(new Bounds(cfg.get("viewport")));
		} else {
			// Without a "viewport" entry, the whole slice set on the first setup line is shown.
			setViewport(new Bounds(0, 0, slice.width(), slice.height()));
		}
		setIndex(cfg.getInt("index", this.angles.size() / 2));
	}

	public void setAngles(float[] degrees) {
		this.angles.clear();
		for (float d : degrees) {
			angles.add((float) Math.toRadians(d));
		}
	}

	public void setSlice(Slice slice) {
		this.slice = slice;
	}

	/**
	 * Sets the index before the angle so listeners on either see a matching pair; an empty angle
	 * list always throws.
	 */
	public void setIndex(int i) {
		if (i >= 0 && i < angles.size()) {
			indexProperty().setValue(i);
			setAngle(angles.get(i));
		} else {
			throw new IllegalArgumentException("Index is out of bounds, try to set: " + i + ", angles count: " + angles.size());
		}
	}

	protected void setAngle(float a) {
		angle.setValue(a);
	}

	protected float getAngle() {
		return angle.getValue();
	}

	/**
	 * E.g. values [5, 10, 20] at index 1 give 10.
	 */
	public int getValue() {
		if (values.isEmpty()) {
			return getIndex();
		} else {
			if (getIndex() >= values.size()) {
				throw new ArrayIndexOutOfBoundsException("There is not value for angle index " + index);
			} else {
				return values.get(getIndex());
			}
		}
	}

	/**
	 * Pivot is in slice units; taking off the viewport origin and dividing by the scale puts it in
	 * widget units, e.g. viewport 200 wide at x 0 shown 100 wide turns pivot x 100 into 50.
	 */
	private IPoint2D orig () {
		final float sx = getViewport().width() / width();
		final float sy = getViewport().height() / height();
		float ox = (pivot.x() - getViewport().minX()) / sx;
		float oy = (pivot.y() - getViewport().minY()) / sy;
		return new Point2D(ox, oy);
	}

	@Override
	protected boolean listenInteractions() {
		return isInteractiveAndVisible();
	}

	@Override
	public void onInteractionStart(InteractionEvent event) {
		if (hitTest(event)) {
			IPoint2D point = sceneToLocal(event.point());
			startWheelAngle = getAngle();
			IPoint2D orig = orig();
			// atan of dx/dy measures the finger from the vertical through the pivot, e.g. pivot
			// (50, 100) and touch (0, 50) give atan(1) = pi/4.
			startFingerAngle = (float) Math.atan((orig.x() - point.x()) / (orig.y() - point.y()));
			drag.setValue(true);
		}
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		if (drag.getValue()) {

			IPoint2D point = sceneToLocal(event.point());
			float a, cur, diff;

			IPoint2D orig = orig();
			// atan folds points below the pivot onto the same range as points above, so moves
			// there are ignored.
			if (orig.y() - point.y() < 0) return;

			cur = (float) Math.atan((orig.x() - point.x()) / (orig.y() - point.y()));
			// Moving the finger right lowers cur and raises the wheel angle, e.g. start pi/4 and
			// now 0 turn the wheel by +pi/4.
			diff = startFingerAngle - cur;

			a = startWheelAngle + diff;
			// E.g. stops at -30 and 30 degrees let the wheel go from -45 to 45 degrees.
			if (a < angles.get(0) - STEP) {
				a = angles.get(0) - STEP;
			} else if (a > angles.get(angles.size() - 1) + STEP) {
				a = angles.get(angles.size() - 1) + STEP;
			} else {
				// Each stop within STEP is selected in turn, so when stops lie 15 degrees apart or
				// less the last match wins; setIndex also sets the stop angle, which the raw drag
				// angle below overrides so the wheel follows the finger.
				for (int i = 0; i < angles.size(); i++) {
					if (Math.abs(a - angles.get(i)) <= STEP) {
						setIndex(i);
					}
				}
			}
			setAngle(a);
		}
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		if (drag.getValue()) {
			// On release the wheel jumps back to the exact angle of the selected stop.
			setAngle(angles.get(getIndex()));
			drag.setValue(false);
		}
	}

	/**
	 * Creates the offscreen on first use and later resizes that same one.
	 */
	G2D getCache (int width, int height){
		width = MathUtils.round(width);
		height = MathUtils.round(height);
		if (img == null) {
			img = G2D.createCache(width, height);
		} else {
			return img.resize(width, height);
		}
		return img;
	}


	void requestRender() {
		rendered = null;
	}

	boolean isNeedRender() {
		return rendered == null;
	}

	/**
	 * With no slice an empty image is returned and nothing is cached.
	 */
	protected Image render() {
		if (slice == null) {
			return G2D.emptyImage();
		}
		if (!isNeedRender()) {
			return rendered;
		}

		{
			final Bounds vp = getViewport();
			final G2D cache = getCache((int) vp.width(), (int) vp.height());

			cache.clear();

			final G2DState save = cache.save();

			float ox = pivot.x();
			float oy = pivot.y();
			// Moves the pivot to its place inside the viewport, rotates there and shifts back, so
			// the slice drawn at 0,0 turns about the pivot; e.g. pivot (100, 200) with viewport
			// origin (0, 50) sits at (100, 150).
			save.transform().translate(ox - vp.minX(), oy - vp.minY()).
					rotate(getAngle()).translate(-ox, -oy);

			cache.drawImage(slice.getImage(), 0, 0, slice.width(), slice.height());

			cache.restore();

			rendered = cache.getImage();

			return rendered;
		}
	}

	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
		// The image is viewport-sized and is stretched to the widget size here.
		g2d.drawImage(render(), 0, 0, width(), height());
	}

	@Override
	protected void onResize() {
		super.onResize();
		// The ellipse is twice the widget height, so the clipped widget takes hits only inside its
		// upper half, a half-dial.
		maskShape.setFrame(0, 0, width(), height() * 2);
	}

	public int getIndex() {
		return indexProperty().getValue().intValue();
	}

	public List<Integer> getValues() {
		return values;
	}

	public Property<Number> indexProperty() {
		return index;
	}

	public Bounds getViewport() {
		return viewport;
	}

	public void setViewport(Bounds viewport) {
		this.viewport = viewport;
	}

	@Override
	public Float getAspectRatio() {
		Bounds b = getViewport();
		return b.width() / b.height();
	}

	@Override
	protected float computePrefWidth(float height) {
		Bounds b = getViewport();
		// A height of -1 means no constraint, so the viewport width is preferred.
		return height == -1 ? b.width() : super.computePrefWidth(height);
	}

	@Override
	protected float computePrefHeight(float width) {
		Bounds b = getViewport();
		return width == -1 ? b.height() : super.computePrefHeight(width);
	}

	public BooleanProperty getDragProperty() {
		return drag;
	}
	
}
