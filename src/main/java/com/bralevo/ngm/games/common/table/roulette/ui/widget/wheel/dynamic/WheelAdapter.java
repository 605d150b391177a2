/*
 * Provides a base for roulette wheel widgets. setup reads two optional settings from the widget's
 * configuration object: a rotation time and the name of a zoom animation, which is looked up in
 * Resources. setPaused turns repeated pause calls into a single change notification for
 * subclasses.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

public abstract class WheelAdapter extends AnchorPanel implements IWheelWidget {

    protected static final String KEY_ROTATION_TIME = "rotation_time";
    protected static final String KEY_ZOOM_ANIMATION = "zoom_animation";

    /**
     * Used whenever the configuration has no rotation_time entry.
     */
    protected static final int DEF_ROTATION_TIME = 6400;

    protected int rotationTime = DEF_ROTATION_TIME;

    /**
     * Stays null unless the configuration names a zoom animation, so getZoomAnimation can return
     * null.
     */
    protected TweenAnimation zoomAnimation;

    /**
     * Starts false, so a first setPaused(false) is ignored and fires no hook.
     */
    protected boolean paused;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_ROTATION_TIME)) {
            rotationTime = cfg.getInt(KEY_ROTATION_TIME);
        }
        if (cfg.contains(KEY_ZOOM_ANIMATION)) {
            zoomAnimation = Resources.getAnimation(cfg.getString(KEY_ZOOM_ANIMATION));
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // Only a real change reaches onPausedChanged, so calling setPaused(true) twice invokes the
        // hook once.
        if (this.paused != paused) {
            this.paused = paused;
            onPausedChanged(paused);
        }
    }

    protected void onPausedChanged(boolean newValue) {

    }

    @Override
    public void playBallCircleSound() {
        //TODO override
    }

    @Override
    public void stopBallCircleSound() {
        //TODO override
    }

    @Override
    public TweenAnimation getZoomAnimation() {
        return zoomAnimation;
    }
}
