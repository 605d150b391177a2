/*
 * A horizontal slider that snaps to one of a list of integer values and draws a filled slice from
 * the left edge up to the slider. The values come from setup, setValues or initValues, and the
 * current choice is an index into them held in an IntegerProperty. Clicks and drags go through
 * moveSlider, which clamps the slider, picks the nearest index and updates the fill;
 * updateSliderPosition then snaps the slider to that index. Slider insets are percentages of the
 * slider's own size and mark the visible part of its image. indexSelected is an empty hook, called
 * when a click changes the index or a drag ends away from its start position.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

import pythagoras.f.MathUtil;

public class SliderBar extends ReversePanel {

    protected Slice slice;
    protected Widget slider;
    protected Insets ins = Insets.EMPTY;
    protected IntegerProperty index = new IntegerProperty(0);
    protected List<Integer> values = new ArrayList<>();

    public SliderBar() {
        slider = new Slider();
    }

    @Override
    public void setup(JMObject<JMNode> settings) {
        super.setup(settings);
        // An explicit "values" list takes precedence over min, max and step. The index is read
        // last, so its bounds check sees the loaded values.
        if (settings.contains("values")) {
            JMM.intCollection(settings.get("values"), values);
        } else if (settings.contains("min") && settings.contains("max") && settings.contains("step")) {
            values.addAll(getValues(settings.getInt("min"), settings.getInt("max"), settings.getInt("step")));
        }
        if (settings.contains("slice")) {
            slice = Resources.slice(settings.getString("slice"));
        }
        if (settings.contains("slider")) {
            slider.setup(JMM.toObject(settings.get("slider")));
        }
        if (settings.contains("slider-insets")) {
            ins = new Insets(settings.get("slider-insets"));
        }
        if (settings.contains("index")) {
            setIndex(settings.getInt("index"));
        }
    }

    @Override
    protected void init() {
        super.init();

        slider.setPropagative(false);
        addChildren(slider);

        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);
    }

    public IntegerProperty indexProperty() {
        return index;
    }

    public int getIndex() {
        return indexProperty().getValue();
    }

    /**
     * Throws for an index outside values; otherwise stores the index and snaps the slider to it.
     */
    public void setIndex(int index) {
        if (index < 0 || index >= values.size())
            throw new IllegalArgumentException("Index is out of bounds, try to set: " + index + ", values count: " + values.size());
        indexProperty().setValue(index);
        updateSliderPosition();
    }

    protected void indexSelected() {
    }

    public List<Integer> getValues() {
        return values;
    }

    public Integer getValue() {
        return values.get(getIndex());
    }

    /**
     * Replaces the list, and pulls the index down to the last value if it no longer fits.
     */
    public void setValues(List<Integer> values) {
        this.values = values;
        if (getIndex() >= values.size())
            setIndex(values.size() - 1);
    }

    public void initValues(int from, int to, int step) {
        setValues(getValues(from, to, step));
    }

    /**
     * Steps from "from" up to but not including "to", then always appends "to": from 0 to 10 with
     * step 3 gives 0, 3, 6, 9, 10.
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
     * Positions are spaced evenly across the bar width minus the slider's visible width. For
     * example, a bar of 220, a slider of 40, a left inset of 25 and a total inset width of 50 give
     * paddings of 20. With five values the step is 50, so index 2 puts the slider at 100 - 10 = 90
     * and sets sliceWidth to 110, the centre of its visible part.
     */
    protected void updateSliderPosition() {
        float paddings = slider.width() - insX(ins.width());
        float step = (width() - paddings) / (values.size() - 1);
        float sx = getIndex() * step - insX(ins.left());
        // Centres the visible part of the slider vertically, shifted by its top inset.
        float sy = height() / 2f - (slider.height() - insY(ins.height())) / 2f - insY(ins.top());
        slider.posProperty().set(sx, sy);

        sliceWidth = getIndex() * step + paddings / 2f;
    }

    protected float insX(float value) {
        return (slider.width() / 100f) * value;
    }

    protected float insY(float value) {
        return (slider.height() / 100f) * value;
    }

    /**
     * Keeps the visible part of the slider within the bar, then rounds to the nearest index. It
     * sets the property directly, which bypasses setIndex's bounds check and the snapping. The
     * fill follows the unsnapped x, and the clamped x is returned.
     */
    protected float moveSlider(float x) {
        float insL = insX(ins.left());
        float insR = insX(ins.right());
        if (x + insL < 0) {
            x = -insL;
        } else if (slider.width() + x - insR > width()) {
            x = width() - slider.width() + insR;
        }
        float paddings = slider.width() - insL - insR;
        float step = (width() - paddings) / (values.size() - 1);
        int curIndex = MathUtil.round((x + insL) / step);
        indexProperty().setValue(curIndex);

        sliceWidth = x + insL + paddings / 2f;
        return x;
    }

    /**
     * Centres the slider on the click point, then snaps it to the chosen index; indexSelected
     * fires only if the index changed.
     */
    protected void onClick(ClickEvent event) {
        int prevIndex = getIndex();
        moveSlider(event.getPos().x() - slider.width() / 2f);
        updateSliderPosition();

        if (prevIndex != getIndex()) {
            indexSelected();
        }
    }

    /**
     * The bar's width may change during layout, so the slider is snapped again afterwards.
     */
    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        updateSliderPosition();
    }

    protected float sliceWidth;

    @Override
    protected void paintBackground(G2D g2d, Background bg) {
        super.paintBackground(g2d, bg);
        // Nothing is drawn until a position update has set sliceWidth above zero.
        if (sliceWidth > 0) {
            g2d.drawSlice(slice, 0, 0, sliceWidth, height());
        }
    }

    /**
     * The draggable knob. Each move is computed from the drag's start point and start position
     * rather than added up event by event.
     */
    protected class Slider extends Panel {

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        private IPoint2D startPoint, startPos;

        @Override
        public void onInteractionStart(InteractionEvent event) {
            startPoint = event.point();
            startPos = posProperty().getValue();
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            float startX = startPos.x();
            float delta = event.x() - startPoint.x();
            // The pointer delta is negated when isReverse() is true.
            float newX = startX + (isReverse() ? -1 : 1) * delta;
            posProperty().set(moveSlider(newX), y());
        }

        @Override
        public void onInteractionEnd(InteractionEvent event) {
            updateSliderPosition();
            // indexSelected fires when the snapped position differs from where the drag began.
            if (!startPos.equals(posProperty().getValue())) {
                indexSelected();
            }
        }
    }

}
