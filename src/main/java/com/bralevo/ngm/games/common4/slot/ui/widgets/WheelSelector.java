/*
 * A rotating dial control. It draws an image slice turned around a pivot point and lets the user
 * drag it between a fixed list of stop angles. The constructor or setup loads the angles (given in
 * degrees, stored in radians), optional values and a viewport, then picks an index whose angle
 * becomes the current rotation. The drag handlers turn finger positions into angles around the
 * pivot, mapped into local coordinates, and update both index and angle. Each angle change clears
 * the cached image, so the next paint redraws the rotated slice into a reused G2D cache.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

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
     * Fifteen degrees in radians: the snapping tolerance around each stop angle and how far a drag
     * may overshoot the first or last stop.
     */
    public static final float STEP = (float) Math.toRadians(15);

    private G2D img;
    Image rendered;

    Bounds viewport;

    private List<Float> angles = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();
    private Slice slice = null;

    private IntegerProperty index = new IntegerProperty(0);

    /**
     * Hooks invalidation so any angle change, whether from setIndex or from dragging, discards the
     * cached render.
     */
    private FloatProperty angle = new FloatProperty(0f) {
        @Override
        protected void invalidate() {
            super.invalidate();
            requestRender();
        }
    };

    private BooleanProperty drag = new BooleanProperty(false);

    private final IPoint2D pivot = new Point2D(0, 0);
    private Ellipse maskShape = new Ellipse();

    /**
     * Captured when a drag starts; each move measures rotation relative to these two values.
     */
    private float startFingerAngle, startWheelAngle;

    public WheelSelector() {
        setClipped(true);
        setHitMask(new HitMask(maskShape));
    }

    public WheelSelector(Slice slice, float[] angles) {
        this(slice, angles, null);
    }

    public WheelSelector(Slice slice, float[] angles, Integer[] values) {
        this();
        this.slice = slice;
        if (slice != null) {
            setViewport(new Bounds(0, 0, slice.width(), slice.height()));
        }
        setAngles(angles);
        if(values != null) {
            this.values.addAll(Arrays.asList(values));
        }
        // Defaults to the middle stop, e.g. 5 angles gives index 2; angles must be non-empty or
        // setIndex throws.
        setIndex(angles.length / 2);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setSlice(Resources.slice(cfg.getString("slice")));
        setAngles(JMM.floatArray(cfg.get("angles")));
        if(cfg.isArray("values")) {
            JMM.intCollection(cfg.get("values"), values);
        }
        if (cfg.contains("pivot")) {
            JMM.point2D(cfg.get("pivot"), pivot);
        }
        if(cfg.contains("viewport")) {
            setViewport(new Bounds(cfg.get("viewport")));
        } else {
            // Without a configured viewport the whole slice is shown, so this path needs a
            // non-null slice.
            setViewport(new Bounds(0, 0, slice.width(), slice.height()));
        }

        // Must run after setAngles, because setIndex validates against the loaded angle list.
        setIndex(cfg.getInt("index", angles.size() / 2));
    }

    public void setAngles(float[] degrees) {
        angles.clear();
        for (float degree : degrees) {
            angles.add((float)Math.toRadians(degree));
        }
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    /**
     * Rejects any index outside the angle list, including every index when the list is empty;
     * otherwise the angle jumps to that stop.
     */
    public void setIndex(int index) {
        if(index < 0 || index >= angles.size()) {
            throw new IllegalArgumentException("Index is out of bounds, try to set: " + index + ", angles count: " + angles.size());
        }
        indexProperty().setValue(index);
        setAngle(angles.get(index));
    }

    protected void setAngle(float radians) {
        angle.setValue(radians);
    }

    protected float getAngle() {
        return angle.getValue();
    }

    /**
     * With no values, the index itself is returned; otherwise it maps through values, e.g. values
     * [10, 20, 30] at index 1 gives 20.
     */
    public int getValue() {
        int index;
        if(values.isEmpty()) {
            index = getIndex();
        } else {
            if(getIndex() >= values.size()) {
                throw new ArrayIndexOutOfBoundsException("There is not value for angle index " + this.index);
            }
            index = values.get(getIndex());
        }

        return index;
    }

    /**
     * Converts the pivot from viewport coordinates to local coordinates by removing the viewport
     * origin and dividing by the viewport-to-control scale. E.g. a viewport with minX 20 and width
     * 200 on a 100-wide control gives sx 2, so pivot x 120 maps to 50.
     */
    private IPoint2D orig() {
        float sx = getViewport().width() / width();
        float sy = getViewport().height() / height();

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
        if(hitTest(event)) {
            IPoint2D point = sceneToLocal(event.point());
            startWheelAngle = getAngle();
            IPoint2D orig = orig();

            // The arctangent of horizontal over vertical offset gives the finger's angle from the
            // vertical line through the pivot.
            startFingerAngle = (float) Math.atan((orig.x() - point.x()) / (orig.y() - point.y()));
            drag.setValue(true);
        }
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        if(drag.getValue()) {
            IPoint2D point = sceneToLocal(event.point());
            IPoint2D orig = orig();

            float yDiff = orig.y() - point.y();
            if(yDiff < 0) { // prevent sliding outside slice
                return;
            }

            float curFingerAngle = (float) Math.atan((orig.x() - point.x()) / yDiff);

            // The change in finger angle is added to the wheel's starting angle so the wheel
            // follows the finger.
            float wheelAngle = startWheelAngle + (startFingerAngle - curFingerAngle);
            // Clamps the angle to at most one STEP past the outer stops. Inside that range, the
            // index becomes the last stop within STEP. E.g. with stops at 0°, 15° and 30°, a wheel
            // angle of 20° matches 15° and 30°, so index 2 wins.
            if(wheelAngle < angles.get(0) - STEP) {
                wheelAngle = angles.get(0) - STEP;
            } else if(wheelAngle > angles.get(angles.size() - 1) + STEP) {
                wheelAngle = angles.get(angles.size() - 1) + STEP;
            } else {
                for (int i = 0; i < angles.size(); i++) {
                    if (Math.abs(wheelAngle - angles.get(i)) <= STEP) {
                        setIndex(i);
                    }
                }
            }
            // Overrides the stop angle that setIndex just applied, so the wheel tracks the finger
            // freely while the index snaps.
            setAngle(wheelAngle);
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        if(drag.getValue()) {
            // On release the wheel settles exactly on the selected stop.
            setAngle(angles.get(getIndex()));
            drag.setValue(false);
        }
    }

    /**
     * Creates the offscreen buffer once and resizes it afterwards instead of reallocating it.
     */
    G2D getCache(int width, int height) {
        width = MathUtils.round(width);
        height = MathUtils.round(height);
        if (img == null) {
            img = G2D.createCache(width, height);
        } else {
            img = img.resize(width, height);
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
     * Returns the cached image until an angle change clears it; a missing slice yields an empty
     * image.
     */
    protected Image render() {
        if(slice == null) {
            return G2D.emptyImage();
        }
        Image image;
        if (!isNeedRender()) {
            image = rendered;
        } else {
            Bounds vp = getViewport();
            int w = (int) (vp.width());
            int h = (int) (vp.height());
            G2D cache = getCache(w, h);
            cache.clear();

            G2DState state = cache.save();
            float ox = pivot.x();
            float oy = pivot.y();

            // Moves the pivot to its place inside the viewport, rotates, then shifts back, so the
            // slice turns around the pivot.
            state.transform().translate(ox - vp.minX(), oy - vp.minY()).rotate(getAngle()).translate(-ox, -oy);

            cache.drawImage(slice.getImage(), 0, 0, slice.width(), slice.height());
            cache.restore();
            rendered = cache.getImage();
            image = rendered;
        }
        return image;
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // Stretches the viewport-sized render to the control size; orig() applies the inverse of
        // this scale to finger input.
        g2d.drawImage(render(), 0, 0, width(), height());
    }

    @Override
    protected void onResize() {
        super.onResize();
        // The ellipse is twice the control height, so its centre sits on the bottom edge and only
        // the upper half-ellipse accepts hits.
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
        // A height of -1 means no constraint, so the natural width is the viewport width.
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
