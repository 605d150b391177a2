/*
 * Animates a widget's clip rectangle as four inset values. The top and bottom insets are scaled by
 * the widget's height, and the left and right insets by its width. Each applied Insets becomes a
 * clip whose origin is at the left and top inset and whose size shrinks by the Insets width and
 * height. Two optional flags, read from config or copied from a prototype, remove the clip before
 * the tween starts and after it finishes.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.widget.Widget;

public class TweenClip extends TweenAnimation.Four {

    private boolean resetBefore = false;
    private boolean resetAfter = false;

    @Override
    public TweenClip copy() {
        return (TweenClip) new TweenClip().setProto(this);
    }

    /**
     * The reset flags are fields of this subclass, so they are copied here before the shared
     * four-value settings are handed to the base setProto.
     */
    @Override
    protected <T extends TweenAnimation.Four> T setProto(TweenAnimation.Four proto) {
        resetBefore = ((TweenClip) proto).resetBefore;
        resetAfter = ((TweenClip) proto).resetAfter;
        return super.setProto(proto);
    }

    /**
     * Each flag changes only when its key is present, so a missing key keeps the current value,
     * which is false on a new instance.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.RESET_BEFORE)) {
            resetBefore = cfg.getBoolean(CFG.RESET_BEFORE);
        }
        if (cfg.contains(CFG.RESET_AFTER)) {
            resetAfter = cfg.getBoolean(CFG.RESET_AFTER);
        }
    }

    @Override
    protected float multiplierTop() {
        return getWidget().height();
    }

    @Override
    protected float multiplierRight() {
        return getWidget().width();
    }

    @Override
    protected float multiplierBottom() {
        return getWidget().height();
    }

    @Override
    protected float multiplierLeft() {
        return getWidget().width();
    }

    @Override
    protected void onInit(Animation.Four animation, float time) {
        super.onInit(animation, time);
        // A null clip removes any clip left from earlier, so the first applied inset starts from
        // an unclipped widget.
        if (resetBefore) {
            getWidget().setClip(null);
        }
    }

    @Override
    protected void onApply(Insets value) {
        Widget w = getWidget();
        // The clip origin is the left and top inset. The size is the widget's current width and
        // height minus the Insets width and height, so it follows the widget if it resizes during
        // the tween.
        w.setClip(value.left(), value.top(), w.width() - value.width(), w.height() - value.height());
    }

    @Override
    protected void onFinish(Animation.Four animation, float time) {
        super.onFinish(animation, time);
        // The flag is checked after the base finish handling, so removing the clip is the last
        // step here.
        if (resetAfter) {
            getWidget().setClip(null);
        }
    }

//============================================================ Inner classes ==

    public interface CFG extends TweenAnimation.Four.CFG {
        String RESET_BEFORE = "reset.before";
        String RESET_AFTER = "reset.after";
    }

}
