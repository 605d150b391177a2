/*
 * Shows the total win in a label and slides the panel in or out, switching to the "win" state
 * before showing. Each slide first stops any running animation, then runs for the table
 * configuration's win-panel duration with ease-out, and calls the optional callback when it ends.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

public class WinPanel extends MultistatePanel {

    public static final String STATE_WIN = "win";

    protected Label value;
    protected long totalWin;

    protected Animation animation;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        value = (Label) lookup("win_value");
    }

    /**
     * Depends on setup having bound the win_value label; the amount is formatted through
     * GameContext.
     */
    public void setTotalWin(long totalWin) {
        this.totalWin = totalWin;
        value.setText(GameContext.formatAmount(totalWin));
    }

    public long getTotalWin() {
        return totalWin;
    }

    public void show(final Runnable endAction) {
        setState(STATE_WIN);
        animate(true, endAction);
    }

    public void hide(final Runnable endAction) {
        animate(false, endAction);
    }

    /**
     * The previous slide is stopped before a new one starts, so only one slide runs at a time. A
     * null callback means no end handler is attached.
     */
    protected void animate(boolean show, final Runnable callback) {
        cancelAnimation();
        animation = new SFX.Slide(this, show)
                .in(((TableGameConfiguration) GameContext.config()).getAnimations().getWinPanelToggleDuration())
                .using(Interpolator.EASE_OUT);
        if (callback != null) {
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    callback.run();
                }
            });
        }
        animation.start();
    }

    /**
     * The reference is cleared after stopping, so a repeated cancel does nothing. A finished slide
     * stays referenced until the next animate call stops it.
     */
    protected void cancelAnimation() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
