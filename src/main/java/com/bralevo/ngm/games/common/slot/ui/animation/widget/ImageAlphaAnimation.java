/*
 * Fades the configured image from one opacity to another over the first half of the duration and
 * back over the second half. The opacities are read from "from" and "to" in the setup
 * configuration, with defaults of 0 and 1.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;

public class ImageAlphaAnimation extends ImageAnimation {

    protected float from, to;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setFrom(cfg.getFloat("from", 0f));
        setTo(cfg.getFloat("to", 1f));
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public void setTo(float to) {
        this.to = to;
    }

    @Override
    protected Animation createAnimation() {
        // The image is set to the from opacity before the sequence is built, so it shows that
        // value until the first fade runs; a duration of 2 gives two fades of 1 each.
        image.setOpacity(from);
        Animation.Sequence sequence = new Animation.Sequence();
        float half = getDuration() / 2;
        sequence.add(new SFX.Alpha(image).from(from).to(to).in(half));
        sequence.add(new SFX.Alpha(image).from(to).to(from).in(half));
        return sequence;
    }
}
