/*
 * Pulses the configured image in scale around its centre: it scales from "from" to "to" in the
 * first half of the duration and back in the second. The defaults of 1,1 and 0.8,0.8 apply when
 * the setup configuration gives no values.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;

public class ImageScaleAnimation extends ImageAnimation {

    protected IPoint2D from, to;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setFrom(JMM.point2D(cfg.get("from"), new Point2D(1, 1)));
        setTo(JMM.point2D(cfg.get("to"), new Point2D(0.8f, 0.8f)));
    }

    public void setFrom(IPoint2D from) {
        this.from = from;
    }

    public void setTo(IPoint2D to) {
        this.to = to;
    }

    @Override
    protected Animation createAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();
        // Example: a duration of 1 with the defaults shrinks the image to 80% over 0.5 and grows
        // it back to full size over the remaining 0.5.
        float half = getDuration() / 2;
        sequence.add(new SFX.Scale(image).pos(Pos.CENTER).from(from).to(to).in(half));
        sequence.add(new SFX.Scale(image).pos(Pos.CENTER).from(to).to(from).in(half));
        return sequence;
    }
}
