/*
 * Positions a child widget named "slider" inside the bar with percentage anchors, so the slider's
 * length and offset follow two fractions in the range 0 to 1. The setters clamp their input and
 * each one calls update. update turns the ratio and position into anchor values along the axis
 * chosen by the orientation. setup must run before any setter, because update reads the slider
 * that setup looks up.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

public class ScrollBar extends AnchorPanel {

    protected Orientation orientation;
    protected Widget slider;
    protected float sliderRatio;
    protected float sliderPos;

    public ScrollBar() {
        getLayout().setRelative(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // A missing or unparsable orientation falls back to PORTRAIT.
        orientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);
        slider = (Widget) lookup("slider");
        setSliderRatio(cfg.getFloat("sliderRation", 1.0f));
        setSliderPos(cfg.getFloat("sliderPos", 0.0f));
    }

    public float getSliderRatio() {
        return sliderRatio;
    }

    public void setSliderRatio(float sliderRatio) {
        if (sliderRatio < 0)
            sliderRatio = 0;
        else if (sliderRatio > 1.0)
            sliderRatio = 1.0f;
        this.sliderRatio = sliderRatio;
        update();
    }

    public float getSliderPos() {
        return sliderPos;
    }

    public void setSliderPos(float sliderPos) {
        if (sliderPos < 0)
            sliderPos = 0;
        else if (sliderPos > 1.0f)
            sliderPos = 1.0f;
        this.sliderPos = sliderPos;
        update();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        update();
    }

    protected void update() {

        // Anchors are on a 0 to 100 scale. For example, ratio 0.25 and pos 0.5 give length 25,
        // before 37.5 and after 37.5. Pos 0 puts all the free space after the slider and pos 1
        // puts it all before.
        float length = sliderRatio * 100;
        float before = (100 - length) * sliderPos;
        float after = 100 - before - length;

        if (orientation == Orientation.PORTRAIT)
            AnchorLayout.setAnchors(slider, before, 0.0f, after, 0.0f);
        else
            AnchorLayout.setAnchors(slider, 0.0f, before, 0.0f, after);
    }


}
