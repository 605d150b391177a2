/*
 * Turns a draggable child slider into a picker for one entry of an integer value list, with the
 * index property as the single point of truth. Setup fills the list either directly or as a
 * stepped range. Changing the index outside a drag moves the slider to that index's pixel
 * position. Clicks and drags go the other way: a pixel position is clamped, converted to an index
 * and written back. The shared localUpdate flag marks a drag in progress so index changes do not
 * snap the slider under the pointer. A listener on the slider position keeps the painted fill
 * length current.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MouseFocusEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The SliderBar is a bar on which user interaction with the {@link Slider} happens.
 * The slider position is an index into {@link SliderBar#values}:
 * getValue() == values.get(getIndex());
 *
 * --------------------------------------------------------------------------------
 * Properties description.
 * <p>
 * # Values: min, max, step or values.
 * <p>
 * min - First value of the range
 * max - Last value of the range
 * step - Step of range values
 * <p>
 * or
 * <p>
 * values - List of values
 *-------------------------
 * # Optional properties:
 *-------------------------
 * orientation - landscape (horizontal) or portrait (vertical) bar
 * index - initial index
 * slice - slice drawn from the bar start up to the slider center
 *-------------------------
 * slider - the slider widget config
 * slider-insets - distance from slider bounds to its image bounds, in percent of the slider size
 * --------------------------------------------------------------------------------
 */
@SuppressWarnings("unused")
public class SliderBar extends ReversePanel {

    /**
     * Landscape lays values left to right; portrait puts index 0 at the bottom and grows upward.
     */
    protected Orientation orientation = Orientation.LANDSCAPE;
    protected Widget slider = new Slider();
    protected Slice slice;
    /**
     * Slider insets are percentages of the slider's own size, turned into pixels by insX and insY.
     */
    protected Insets ins = Insets.EMPTY;
    /**
     * Pixel length from the bar start to the centre of the slider image, recomputed on every
     * slider move; zero paints no fill.
     */
    protected float sliceSize;
    /**
     * True while the slider is being dragged; it suppresses automatic repositioning from index
     * changes and from layout.
     */
    protected boolean localUpdate;
    /**
     * Set on resize and cleared by updateSliderPosition, so repositioning waits until layout has
     * final sizes.
     */
    protected boolean sliderPosInvalid;

    protected IntegerProperty index = new IntegerProperty(0) {
        @Override
        public void setValue(Number value) {
            // The bound is the current values list, so values must be loaded before any index is
            // set; with an empty list every set throws.
            if (value.intValue() < 0 || value.intValue() >= values.size()) {
                throw new IllegalArgumentException("Index is out of bounds, try to set: " + value.intValue() + ", values count: " + values.size());
            }
            super.setValue(value);
        }

        @Override
        protected void invalidate() {
            // During a drag the slider follows the pointer, so snapping it to the index position
            // here would fight the drag.
            if (!localUpdate) {
                updateSliderPosition();
            }
            super.invalidate();
        }
    };

    protected List<Integer> values = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("orientation")) {
            orientation = Orientation.parse(cfg.getString("orientation"), orientation);
        }
        // An explicit values list wins over a range; a range needs all three of min, max and step,
        // otherwise the list stays empty.
        if (cfg.contains("values")) {
            JMM.intCollection(cfg.get("values"), values);
        } else if (cfg.contains("min") && cfg.contains("max") && cfg.contains("step")) {
            values.addAll(getValues(cfg.getInt("min"), cfg.getInt("max"), cfg.getInt("step")));
        }
        if (cfg.contains("slice")) {
            slice = Resources.slice(cfg.getString("slice"));
        }
        if (cfg.contains("slider")) {
            slider.setup(JMM.toObject(cfg.get("slider")));
        }
        if (cfg.contains("slider-insets")) {
            ins = new Insets(cfg.get("slider-insets"));
        }
        // Applied last so the bounds check sees the loaded values; before layout the repositioning
        // returns early because the size is zero.
        if (cfg.contains("index")) {
            setIndex(cfg.getInt("index"));
        }
    }

    @Override
    protected void init() {
        super.init();
        slider.setPropagative(false);
        // Keeps sliceSize in step with every slider move, whether it comes from a drag or from
        // updateSliderPosition.
        slider.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateSliceSize();
            }
        });
        addChildren(slider);
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);
    }

    protected void onClick(ClickEvent event) {
        int prevIndex = getIndex();
        if (orientation.isLandscape()) {
            // Subtracting half the slider size centres it on the click point; a click at x=100
            // with a 40 px slider passes x=80.
            moveSliderX(event.getPos().x() - slider.width() / 2);
        } else {
            moveSliderY(event.getPos().y() - slider.height() / 2);
        }
        // The event fires only when the click actually moved to a different index.
        if (prevIndex != getIndex()) {
            indexSelected();
        }
    }

    public IntegerProperty indexProperty() {
        return index;
    }

    public Integer getIndex() {
        return indexProperty().getValue();
    }

    public void setIndex(Integer index) {
        indexProperty().setValue(index);
    }

    public void setIndex(Integer index, boolean localUpdate) {
        // Temporarily forces the flag to the requested value around the set, then restores it;
        // because the two values differ here, !localUpdate is the previous value.
        if(this.localUpdate == localUpdate) {
            setIndex(index);
        } else {
            this.localUpdate = localUpdate;
            setIndex(index);
            this.localUpdate = !localUpdate;
        }
    }

    protected void indexSelected() {
        fireEvent(new IndexSelected(getIndex()));
    }

    public List<Integer> getValues() {
        return values;
    }

    public Integer getValue() {
        // Throws if the index is beyond the list.
        return values.get(getIndex());
    }

    /**
     * Stores the given list itself and only clamps an index that no longer fits; an empty list
     * leads to setIndex(-1), which the bounds check rejects.
     */
    public void setValues(List<Integer> values) {
        this.values = values;
        if (getIndex() >= values.size()) {
            setIndex(values.size() - 1);
        }
    }

    public void initValues(int from, int to, int step) {
        setValues(getValues(from, to, step));
    }

    public Widget getSlider() {
        return slider;
    }

    /**
     * The upper end is always appended even when the step skips it: from 0, to 10, step 3 gives 0,
     * 3, 6, 9, 10; with from at or above to, the result is just [to].
     */
    protected List<Integer> getValues(int from, int to, int step) {
        List<Integer> values = new ArrayList<Integer>();
        for (int i = from; i < to; i += step) {
            values.add(i);
        }
        values.add(to);
        return values;
    }

    /**
     * Converts a percentage of the slider width to pixels: a 40 px slider and a value of 10 give
     * 4.
     */
    protected float insX(float value) {
        return slider.width() / 100 * value;
    }

    protected float insY(float value) {
        return slider.height() / 100 * value;
    }

    /**
     * The track is the bar length minus the visible slider image, split into values.size()-1 equal
     * steps. With width 200, slider 40, no insets and 5 values, the step is 40 and index 2 puts
     * the slider at x=80.
     */
    protected void updateSliderPosition() {
        sliderPosInvalid = false;
        // Before the first layout the bar has no size, so there is nothing to position against.
        if (width() == 0 && height() == 0) {
            return;
        }
        float sx, sy;
        if (orientation.isLandscape()) {
            float paddings = slider.width() - insX(ins.width());
            float step = (width() - paddings) / (values.size() - 1);
            // Subtracting the left inset lines up the image edge, rather than the widget bounds,
            // with the track start.
            sx = getIndex() * step - insX(ins.left());
            // Centres the slider image across the bar, ignoring the transparent inset margins.
            sy = height() / 2 - (slider.height() - insY(ins.height())) / 2 - insY(ins.top());
        } else {
            float paddings = slider.height() - insY(ins.height());
            float step = (height() - paddings) / (values.size() - 1);
            // Inverted so index 0 sits at the bottom of the track and higher indices rise.
            sy = height() - paddings - getIndex() * step - insY(ins.top());
            sx = width() / 2 - (slider.width() - insX(ins.width())) / 2 - insX(ins.left());
        }
        slider.posProperty().set(sx, sy);
    }

    /**
     * Clamps x so the image stays inside the bar, converts it to an index with the same step as
     * updateSliderPosition, sets the index, and returns the clamped x for the drag to use. With
     * width 200, slider 40 and 5 values, x=80 gives index 2.
     */
    protected float moveSliderX(float x) {
        float insL = insX(ins.left());
        float insR = insX(ins.right());
        // Stops the image's left edge at the bar start.
        if (x + insL < 0) {
            x = -insL;
        } else if (slider.width() + x - insR > width()) {
            x = width() - slider.width() + insR;
        }
        float paddings = slider.width() - insL - insR;
        float step = (width() - paddings) / (values.size() - 1);
        int curIndex = MathUtils.round((x + insL) / step);
        setIndex(curIndex);
        return x;
    }

    protected float moveSliderY(float y) {
        float insT = insY(ins.top());
        float insB = insY(ins.bottom());
        if (y + insT < 0) {
            y = -insT;
        } else if (slider.height() + y - insB > height()) {
            y = height() - slider.height() + insB;
        }
        float paddings = slider.height() - insT - insB;
        float step = (height() - paddings) / (values.size() - 1);
        // Measured from the bottom so the result matches the inverted vertical layout.
        int curIndex = MathUtils.round((height() - paddings - (y + insT)) / step);
        setIndex(curIndex);
        return y;
    }

    /**
     * Fill length is the distance from the bar start to the image centre: slider x=80, width 40
     * and no insets give 100. In portrait it is measured up from the bottom.
     */
    protected void updateSliceSize() {
        if (orientation.isLandscape()) {
            float insL = insX(ins.left());
            float insR = insX(ins.right());
            float paddings = slider.width() - insL - insR;
            sliceSize = slider.x() + insL + paddings / 2;
        } else {
            float insT = insY(ins.top());
            float insB = insY(ins.bottom());
            float paddings = slider.height() - insT - insB;
            sliceSize = height() - (slider.y() + insT + paddings / 2);
        }
    }

    @Override
    protected void onResize() {
        super.onResize();
        // Only marks the flag; the move happens in layoutNestedParents once child sizes are
        // settled.
        sliderPosInvalid = true;
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Skipped during a drag so a relayout does not snap the slider away from the pointer.
        if (!localUpdate && sliderPosInvalid) {
            updateSliderPosition();
        }
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // Disabling mid-drag cancels the gesture and restores the index it started from.
        if (isDisabled() && localUpdate) {
            slider.onInteractionCancel();
        }
    }

    @Override
    protected void paintBackground(G2D g2d, Background bg) {
        super.paintBackground(g2d, bg);
        // Fills from the bar start, left or bottom, up to the slider centre, drawn over the normal
        // background.
        if (sliceSize > 0 && slice != null) {
            if (orientation.isLandscape()) {
                g2d.drawSlice(slice, 0, 0, sliceSize, height());
            } else {
                g2d.drawSlice(slice, 0, height() - sliceSize, width(), sliceSize);
            }
        }
    }

    /**
     * A draggable knob whose setPosition does nothing, so only posProperty writes, from the bar or
     * from its own drag handling, move it.
     */
    protected class Slider extends Panel {

        private IPoint2D startPoint;
        private IPoint2D startPos;
        private Integer startIndex;

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        @Override
        public void onInteractionStart(InteractionEvent event) {
            // The pointer point, slider position and index at press time are the baselines for
            // move deltas and for cancel.
            startPoint = event.point();
            startPos = posProperty().getValue();
            startIndex = SliderBar.this.getIndex();
            localUpdate = true;
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            if (localUpdate) {
                if (SliderBar.this.orientation.isLandscape()) {
                    float x = startPos.x();
                    float deltaX = event.x() - startPoint.x();
                    // On a reversed bar the horizontal drag delta is mirrored so the knob still
                    // follows the pointer.
                    float newX = x + (SliderBar.this.isReverse() ? -1 : 1) * deltaX;
                    // moveSliderX updates the index and returns the clamped x, so the knob moves
                    // freely but never leaves the bar.
                    posProperty().set(SliderBar.this.moveSliderX(newX), y());
                } else {
                    float y = startPos.y() + event.y() - startPoint.y();
                    posProperty().set(x(), SliderBar.this.moveSliderY(y));
                }
            }
        }

        @Override
        public void onInteractionEnd(InteractionEvent event) {
            // The flag is cleared first so updateSliderPosition snaps the knob to the exact
            // position of the final index.
            localUpdate = false;
            SliderBar.this.updateSliderPosition();
            // Compares the snapped position with the position at press time, so a drag ending
            // where it began fires nothing.
            if (!startPos.equals(posProperty().getValue())) {
                SliderBar.this.indexSelected();
            }
        }

        @Override
        public void onInteractionCancel() {
            // localUpdate is still true here, so this set does not reposition; the explicit update
            // after clearing the flag does.
            SliderBar.this.setIndex(startIndex);
            localUpdate = false;
            SliderBar.this.updateSliderPosition();
        }

        @Override
        public void onInteractionCustomEvent(InteractionEvent event) {
            if (event instanceof MouseFocusEvent) {
                MouseFocusEvent focusEvent = (MouseFocusEvent) event;
                // Losing mouse focus mid-drag finishes the drag as if the pointer were released.
                if (!focusEvent.isInFocus() && localUpdate) {
                    onInteractionEnd(event);
                }
            }
        }

        @Override
        public void setPosition(float x, float y) { /* lock position for events */ }
    }

    /**
     * Carries the index as it was when the event was fired.
     */
    public class IndexSelected extends Event {

        private int index;

        public IndexSelected(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
