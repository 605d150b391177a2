/*
 * Panel that shows a formatted total win amount and slides itself in or out with an ease-out
 * animation. Its duration comes from the table game configuration. show first switches the panel
 * to its win state, and both show and hide accept an optional action that runs when the slide
 * ends. Only one slide is kept at a time: starting a new one stops the previous one.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

public class WinPanel extends MultistatePanel {

    public static final String STATE_WIN = "win";

    protected long totalWin;
    protected Animation animation;

    protected Label value;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        value = lookup("win_value");
    }

    /**
     * Keeps the raw amount and displays the formatted text; setup must have run so the label
     * lookup is set.
     */
    public void setTotalWin(long totalWin) {
        this.totalWin = totalWin;
        value.setText(GameContext.formatAmount(totalWin));
    }

    public long getTotalWin() {
        return totalWin;
    }

    public void show(Runnable endAction) {
        setState(STATE_WIN);
        animate(true, endAction);
    }

    public void hide(Runnable endAction) {
        animate(false, endAction);
    }

    /**
     * Any running slide is stopped first, so its end callback will not fire. The configuration
     * must be a TableGameConfiguration, or the cast fails.
     */
    protected void animate(boolean show, final Runnable callback) {
        cancelAnimation();
        TableGameConfiguration config = (TableGameConfiguration) GameContext.config();
        animation = new SFX.Slide(this, show)
                .in(config.getAnimations().getWinPanelToggleDuration()).using(Interpolator.EASE_OUT);
        // With a null callback the slide runs without an end handler.
        if (null != callback) {
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    callback.run();
                }
            });
        }
        animation.start();
    }

    protected void cancelAnimation() {
        if (null != animation) {
            animation.stop();
            animation = null;
        }
    }

}
