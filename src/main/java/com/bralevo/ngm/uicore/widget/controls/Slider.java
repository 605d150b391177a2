/*
 * A range slider whose knob position on a track maps linearly to a value between min and max. Step
 * sets the size of scroll changes and block the size of track-click changes. Each setting is kept
 * in a plain field plus a lazily created FloatProperty that writes back into that field. A setter
 * goes through the property once it exists, otherwise it updates the field and runs the same
 * follow-up itself. Value and knob offset feed each other: a value change derives the offset and
 * lays out, while a knob drag sets the offset, lays out and derives the value.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

public class Slider extends Control {

    /**
     * Each property stays null until its accessor is first called. Until then the matching
     * underscore field is the only storage.
     */
    private FloatProperty minProperty;
    private FloatProperty maxProperty;
    private FloatProperty valueProperty;
    private FloatProperty stepProperty;
    private FloatProperty blockProperty;
    private FloatProperty knobOffsetProperty;

    private Orientation orientation = Orientation.LANDSCAPE;

    /**
     * Defaults are min 0, max 100, value 0, step 5 and block 15.
     */
    private float _min, _max = 100f;
    private float _value;
    private float _step = 5;
    private float _block = 15f;
    private float _knobOffset;

    private Knob knob = new Knob();

    /**
     * True between interaction start and end, so scroll events are ignored while a press is in
     * progress.
     */
    private boolean blockScrollEvent;


    public Slider() {
        addChildren(knob);
        setBackground(new Background("#f0f0f0"));
    }

    public Slider(Orientation orientation) {
        this();
        setOrientation(orientation);
    }

    /**
     * Min and max are applied before value, so the configured value is clamped against the
     * configured range, not the defaults.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("orientation"))
            setOrientation(Orientation.parse(cfg.getString("orientation"), Orientation.LANDSCAPE));

        if (cfg.contains("min"))
            setMin(cfg.getFloat("min", 0F));

        if (cfg.contains("max"))
            setMax(cfg.getFloat("max", 100F));

        if (cfg.contains("value"))
            setValue(cfg.getFloat("value", 0F));

        if (cfg.contains("step"))
            setStep(cfg.getFloat("step", 5F));

        if (cfg.contains("block"))
            setBlock(cfg.getFloat("block", 15F));

        if (cfg.contains("knob"))
            getKnob().setup(JMM.toObject(cfg.get("knob")));
    }

    /**
     * Same placement as the slide switcher: the knob fills the cross axis, and the clamped 0..1
     * offset scales the remaining travel.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        float w = width(), h = height();
        final boolean fillWidth = getOrientation() == Orientation.PORTRAIT,
                fillHeight = !fillWidth;
        Layout.resizeInArea(knob, isSnapToPixel(), w, h, Insets.EMPTY, fillWidth, fillHeight, false);

        float offset = Math.max(0, Math.min(1, getKnobOffset()));
        if (getOrientation() == Orientation.LANDSCAPE)
            knob.relocate((w - knob.width()) * offset, 0);
        else
            knob.relocate(0, (h - knob.height()) * offset);
    }

    /**
     * A click farther from the knob than the block amount jumps by one block toward the click. For
     * example width 250 and knob 50 give travel 200; with the knob at 0, a click at x 150 is 100
     * beyond the knob's trailing edge, or 50 percent, which exceeds 15, so blockIncrement runs.
     */
    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        // for scroll event processing
        blockScrollEvent = true;

        float nextPctOffset;

        switch (getOrientation()) {
            case LANDSCAPE:
                // The distance is a percentage of travel, yet it is compared directly with the
                // block value.
                nextPctOffset = getNextPctKnobXOffset(event);
                //if click on track is further than block size (in percent of the track) then block increment/decrement
                if (Float.compare(nextPctOffset, getBlock()) == 1)
                    if (knob.x() + knob.width() < sceneToLocal(event.point()).x())
                        blockIncrement();
                    else
                        blockDecrement();

                break;

            case PORTRAIT:
                nextPctOffset = getNextPctKnobYOffset(event);
                if (Float.compare(nextPctOffset, getBlock()) == 1)
                    if (knob.y() + knob.height() < sceneToLocal(event.point()).y())
                        blockIncrement();
                    else
                        blockDecrement();
                break;
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        blockScrollEvent = false;
    }

    /**
     * Scrolling down increments by one step, and any other direction decrements.
     */
    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        super.onInteractionCustomEvent(event);
        if(!blockScrollEvent && event instanceof ScrollEvent) {
            if (((ScrollEvent) event).getDirection() == Dir.DOWN())
                increment();
            else
                decrement();

        }
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    /**
     * The distance is measured from the knob's trailing edge, not its centre, and uses its
     * absolute value.
     */
    private float getNextPctKnobXOffset(InteractionEvent event) {
        float currX = knob.x() + knob.width();
        IPoint2D local = sceneToLocal(event.point());
        return Math.abs(local.x() - currX) * 100 / (width() - knob.width());
    }

    private float getNextPctKnobYOffset(InteractionEvent event) {
        float currY = knob.y() + knob.height();
        IPoint2D local = sceneToLocal(event.point());
        return Math.abs(local.y() - currY) * 100 / (height() - knob.height());
    }

    /**
     * Clamps only when the value is out of range. The resulting setValue re-enters here through
     * invalidateValue, finds the value in range and stops.
     */
    private void adjustValues() {
        float value = getValue();
        if (value < getMin() || value > getMax())
            setValue(MathUtils.clamp(value, getMin(), getMax()));
    }

    /**
     * An empty or inverted range, where max is at most min, ignores the request. Otherwise the
     * value is clamped to min..max.
     */
    public void adjustValue(float value) {
        float min = getMin(), max = getMax();
        if (max <= min) {
            return;
        }
        if (value < min) {
            value = min;
        }
        setValue(value > max ? max : value);
    }

    public void increment() {
        adjustValue(getValue() + getStep());
    }

    public void decrement() {
        adjustValue(getValue() - getStep());
    }

    public void blockIncrement() {
        adjustValue(getValue() + getBlock());
    }

    public void blockDecrement() {
        adjustValue(getValue() - getBlock());
    }
    
    /**
     * Same mapping as the slide switcher: start position plus pointer delta, clamped to 0..travel,
     * divided by travel, then passed on to setKnobOffset.
     */
    protected void onKnobDrag() {
        IPoint2D origin = knob.origin;
        IPoint2D ofs = knob.offset;
        float sizeDelta;
        switch (getOrientation()) {
            case PORTRAIT:
                sizeDelta = height() - knob.height();
                setKnobOffset(Math.min(sizeDelta, Math.max(0, origin.y() + ofs.y())) / sizeDelta);
                break;
            case LANDSCAPE:
                sizeDelta = width() - knob.width();
                setKnobOffset(Math.min(sizeDelta, Math.max(0, origin.x() + ofs.x())) / sizeDelta);
                break;
        }
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * The new value is written to _min before listeners are notified, so getMin already reports
     * it. The current value is then re-clamped, which lays out again only if it was out of range.
     */
    public FloatProperty minProperty() {
        if (minProperty == null)
            minProperty = new FloatProperty(_min) {
                @Override
                protected void invalidate() {
                    _min = getValue();
                    super.invalidate();
                    adjustValues();
                }
            };
        return minProperty;
    }

    public void setMin(float value) {
        if (minProperty != null) {
            minProperty.setValue(value);
        } else {
            _min = value;
            adjustValues();
        }
    }

    public float getMin() {
        return _min;
    }

    public FloatProperty maxProperty() {
        if (maxProperty == null)
            maxProperty = new FloatProperty(_max) {
                @Override
                protected void invalidate() {
                    _max = getValue();
                    super.invalidate();
                    adjustValues();
                }
            };
        return maxProperty;
    }

    public void setMax(float value) {
        if (maxProperty != null)
            maxProperty.setValue(value);
        else {
            _max = value;
            adjustValues();
        }
    }

    public float getMax() {
        return _max;
    }

    /**
     * Mirrors the value into _value before notifying, then clamps it and repositions the knob.
     */
    public FloatProperty valueProperty() {
        if (valueProperty == null)
            valueProperty = new FloatProperty(_value) {
                @Override
                protected void invalidate() {
                    _value = getValue();
                    super.invalidate();
                    invalidateValue();
                }
            };
        return valueProperty;
    }

    /**
     * After clamping, the offset is (value - min) / (max - min); for example min 0, max 100 and
     * value 25 give 0.25. Writing _knobOffset directly does not run invalidateKnobOffset, so this
     * does not loop back into setValue.
     */
    protected void invalidateValue() {
        adjustValues();
        _knobOffset = (_value - _min) / (_max - _min);
        layoutChildren();
    }

    public void setValue(float value) {
        if (valueProperty != null)
            valueProperty.setValue(value);
        else {
            _value = value;
            invalidateValue();
        }
    }

    public float getValue() {
        return _value;
    }

    /**
     * Step has no follow-up; only increment and decrement read it.
     */
    public FloatProperty stepProperty() {
        if (stepProperty == null)
            stepProperty = new FloatProperty(_step) {
                @Override
                protected void invalidate() {
                    _step = getValue();
                    super.invalidate();
                }
            };
        return stepProperty;
    }

    public void setStep(float value) {
        if (stepProperty != null)
            stepProperty.setValue(value);
        else {
            _step = value;
        }
    }

    public float getStep() {
        return _step;
    }

    /**
     * Block has no follow-up; track clicks and blockIncrement or blockDecrement read it.
     */
    public FloatProperty blockProperty() {
        if (blockProperty == null)
            blockProperty = new FloatProperty(_block) {
                @Override
                protected void invalidate() {
                    _block = getValue();
                    super.invalidate();
                }
            };
        return blockProperty;
    }

    public void setBlock(float value) {
        if (blockProperty != null)
            blockProperty.setValue(value);
        else {
            _block = value;
        }
    }

    public float getBlock() {
        return _block;
    }

    protected FloatProperty knobOffsetProperty() {
        if (knobOffsetProperty == null)
            knobOffsetProperty = new FloatProperty(_knobOffset) {
                @Override
                protected void invalidate() {
                    _knobOffset = getValue();
                    super.invalidate();
                    invalidateKnobOffset();
                }
            };
        return knobOffsetProperty;
    }

    /**
     * Maps the offset back to a value; for example offset 0.4 with range 0..100 gives 40. That
     * setValue recomputes the same offset and lays out once more.
     */
    protected void invalidateKnobOffset() {
        layoutChildren();
        setValue(getMin() + getKnobOffset() * (getMax() - getMin()));
    }

    public void setKnobOffset(float offset) {
        if (knobOffsetProperty != null)
            knobOffsetProperty.setValue(offset);
        else {
            _knobOffset = offset;
            invalidateKnobOffset();
        }
    }

    public float getKnobOffset() {
        return _knobOffset;
    }

    public Knob getKnob() {
        return knob;
    }

    /**
     * A 50 by 50 panel by default. On interaction start it records its own position in origin and
     * the pointer in start. Each move stores the pointer delta in offset and lets the slider turn
     * it into a knob offset.
     */
    public class Knob extends Panel {

        Point2D origin = new Point2D();
        Point2D start = new Point2D();
        Point2D offset = new Point2D();
        {
            setLayout(new StackLayout());
            setBackground(new Background("#c0c0c0"));
        }

        @Override
        public Bias getContentBias() {
            return getOrientation() == Orientation.LANDSCAPE ? Bias.PORTRAIT : Bias.PORTRAIT;
        }

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        @Override
        public boolean isPropagative() {
            return false;
        }

        @Override
        public void onInteractionStart(InteractionEvent event) {
            origin.set(x(), y());
            start.set(event.point());
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            offset.set(event.x() - start.x(), event.y() - start.y());
            onKnobDrag();
        }

        @Override
        protected float computePrefWidth(float aHeight) {
            return 50f;
        }

        @Override
        protected float computePrefHeight(float aWidth) {
            return 50f;
        }
    }
}
