/*
 * Shows a formatted total win and moves the panel into the "win" state. Show and hide run as tween
 * animations from resources, and the config may name different tweens. Only one animation is kept
 * at a time: starting either one stops the one that is running. The panel becomes visible when the
 * show animation starts and hidden when the hide animation ends, and the caller's end action runs
 * last in both cases.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class SimpleWinPanel extends MultistatePanel {

    public static final String STATE_WIN = "win";

    protected static final String ID_VALUE_LABEL = "win_value";

    protected static final String KEY_SHOW_ANIM = "win_panel.show_anim";
    protected static final String KEY_HIDE_ANIM = "win_panel.hide_anim";

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    /**
     * These defaults are loaded when the object is created, and setup may replace them with the
     * tweens named by the two config keys.
     */
    protected TweenAnimation showTween = Resources.getAnimation("win_panel.show");
    protected TweenAnimation hideTween = Resources.getAnimation("win_panel.hide");

    protected Animation animation;
    protected Label valueLabel;
    protected long totalWin;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // setup must run before show, which writes to this label.
        valueLabel = (Label) lookup(ID_VALUE_LABEL);
        if (cfg.contains(KEY_SHOW_ANIM)) {
            showTween = Resources.getAnimation(cfg.getString(KEY_SHOW_ANIM));
        }
        if (cfg.contains(KEY_HIDE_ANIM)) {
            hideTween = Resources.getAnimation(cfg.getString(KEY_HIDE_ANIM));
        }
    }

    public void show(long totalWin, final Runnable endAction) {
        this.totalWin = totalWin;
        // The amount is written before the animation starts, so it is already correct when the
        // panel appears.
        valueLabel.setText(formatter.formatAmount(totalWin));

        setState(STATE_WIN);

        animate(true, new AnimationHandler() {
            @Override
            public void onStart() {
                // Visibility is switched on at the start of the show animation, not at the call.
                setVisible(true);
            }

            @Override
            public void onEnd() {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    public void hide(final Runnable endAction) {
        animate(false, new AnimationHandler() {
            @Override
            public void onEnd() {
                setVisible(false);
                // The vertical offset is reset after hiding, so the next show starts with no
                // vertical offset.
                transform().setTy(0);

                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    protected void animate(boolean show, AnimationHandler animationHandler) {
        // Stops any running show or hide before creating the new animation, so the two never run
        // together.
        stopAnimations();

        animation = (show ? showTween : hideTween).createAnimation(this);
        animation.setAnimationHandler(animationHandler);
        animation.start();
    }

    protected void stopAnimations() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
