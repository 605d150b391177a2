/*
 * Panel that scales itself around its centre between two factors, from (default 1,1) and to
 * (default 0.8,0.8), going there and back when breath is on, which is the default.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;

public class ScaleAnimation extends BaseAnimation {

    protected IPoint2D from;
    protected IPoint2D to;
    protected boolean breath;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setFrom(JMM.point2D(cfg.get("from"), new Point2D(1f, 1f)));
        setTo(JMM.point2D(cfg.get("to"), new Point2D(0.8f, 0.8f)));
        setBreath(cfg.getBoolean("breath", true));
    }

    public void setFrom(IPoint2D from) {
        this.from = from;
    }

    public IPoint2D getFrom() {
        return from;
    }

    public void setTo(IPoint2D to) {
        this.to = to;
    }

    public IPoint2D getTo() {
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
        // Breath halves the duration per leg: 1000 gives 500 shrinking from 1 to 0.8 with the
        // defaults and 500 back; without breath there is one 1000 leg.
        float duration = getDuration() / 2f;
        sequence.add(new SFX.Scale(ScaleAnimation.this).pos(Pos.CENTER)
                .from(from).to(to).in(breath ? duration : getDuration()));
        if (breath) {
            // Both legs use Pos.CENTER, so the return leg scales about the same point and ends at
            // from.
            sequence.add(new SFX.Scale(ScaleAnimation.this).pos(Pos.CENTER)
                    .from(to).to(from).in(duration));
        }

        return sequence;
    }
}
