/*
 * Positions a child widget named "slider" inside an anchor panel, so that it shows a scroll thumb
 * whose length fraction and position fraction are each clamped to 0..1. Every setter recomputes
 * the slider's anchors, and the orientation picks which pair of anchors holds the offsets.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

@Deprecated
public class ScrollBar extends AnchorPanel {

    protected float sliderRatio;
    protected float sliderPos;
    protected Orientation orientation;
    protected Widget slider;

    public ScrollBar() {
        // With the layout in relative mode, update expresses all anchor values on a scale of 100.
        getLayout().setRelative(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        orientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);
        slider = lookup("slider");

        // The ratio is applied before the position, and each call recomputes the anchors, so
        // slider must already have been looked up.
        setSliderRatio(cfg.getFloat("sliderRation", 1f));
        setSliderPos(cfg.getFloat("sliderPos", 0f));
    }

    public float getSliderRatio() {
        return sliderRatio;
    }

    public void setSliderRatio(float sliderRatio) {
        if (sliderRatio < 0) {
            sliderRatio = 0;
        } else if (sliderRatio > 1) {
            sliderRatio = 1;
        }
        this.sliderRatio = sliderRatio;
        update();
    }

    public float getSliderPos() {
        return sliderPos;
    }

    public void setSliderPos(float sliderPos) {
        if (sliderPos < 0) {
            sliderPos = 0;
        } else if (sliderPos > 1) {
            sliderPos = 1;
        }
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
        // Example: ratio 0.25 and position 0.5 give a length of 25, 37.5 before the slider and
        // 37.5 after it; position 0 puts it flush at the start and 1 puts it flush at the end.
        float length = sliderRatio * 100;
        float before = (100 - length) * sliderPos;
        float after = 100 - before - length;

        // In portrait the offsets go into the first and third anchor arguments; any other
        // orientation uses the second and fourth.
        if (orientation == Orientation.PORTRAIT) {
            AnchorLayout.setAnchors(slider, before, 0f, after, 0f);
        } else {
            AnchorLayout.setAnchors(slider, 0f, before, 0f, after);
        }
    }

}
