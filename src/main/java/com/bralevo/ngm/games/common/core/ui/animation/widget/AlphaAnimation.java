/*
 * Panel that fades itself between two alpha values, configured by from (default 0), to (default 1)
 * and breath (default true); with breath on, the fade runs there and back.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;

public class AlphaAnimation extends BaseAnimation {

    protected float from;
    protected float to;
    protected boolean breath;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setFrom(cfg.getFloat("from", 0f));
        setTo(cfg.getFloat("to", 1f));
        setBreath(cfg.getBoolean("breath", true));
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public float getFrom() {
        return from;
    }

    public void setTo(float to) {
        this.to = to;
    }

    public float getTo() {
        return to;
    }

    public void setBreath(boolean breath) {
        this.breath = breath;
    }

    public boolean isBreath() {
        return breath;
    }

    @Override
    protected Animation createAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();
        // With breath, each leg takes half the duration: 1000 gives 500 toward to and 500 back;
        // without it, the single leg takes all 1000.
        float duration = getDuration() / 2f;
        sequence.add(new SFX.Alpha(AlphaAnimation.this)
                .from(from).to(to).in(breath ? duration : getDuration()));
        if (breath) {
            // The return leg swaps the endpoints, so the sequence ends at from.
            sequence.add(new SFX.Alpha(AlphaAnimation.this)
                    .from(to).to(from).in(duration));
        }
        return sequence;
    }
}
