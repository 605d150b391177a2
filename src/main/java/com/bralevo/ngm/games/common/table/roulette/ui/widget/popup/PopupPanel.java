/*
 * Base for modal popups that hide when their background is clicked and that track one show or hide
 * animation at a time. Subclasses supply the animations. show makes the panel visible and calls
 * onShow when its animation starts. hide calls onHide at once; when the animation ends, it hides
 * the panel, stops it catching clicks and, outside a deal, tells the game the UI is free again.
 * Both stop any running animation first.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.concurrent.Handler;

public abstract class PopupPanel extends AnchorPanel {

    protected Pane popupPanel;
    protected StackPanel bgPanel;
    /**
     * Holds the background click registration so reset or a repeated setup can remove it.
     */
    protected final Registrations registrations = new Registrations();

    protected static final String KEY_FADE_IN_ANIM = "popup.fade_in_anim";
    protected static final String KEY_FADE_OUT_ANIM = "popup.fade_out_anim";
    /**
     * The running show or hide animation, null when none is running.
     */
    protected Animation animation;

    /**
     * Loaded only when configured and null otherwise, so subclasses that use them need these keys.
     */
    protected TweenOpacity tweenFadeIn;
    protected TweenOpacity tweenFadeOut;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_FADE_IN_ANIM)) {
            tweenFadeIn = (TweenOpacity) Resources.getAnimation(cfg.getString(KEY_FADE_IN_ANIM));
        }
        if (cfg.contains(KEY_FADE_OUT_ANIM)) {
            tweenFadeOut = (TweenOpacity) Resources.getAnimation(cfg.getString(KEY_FADE_OUT_ANIM));
        }
        bgPanel = (StackPanel) lookup("bg_panel");

        popupPanel = (Pane) lookup("popup_panel");

        // Cleared first so a repeated setup does not stack a second click handler.
        registrations.clear();
        registrations.add(bgPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        }));
        // Intercepting enables bgPanel and stops click propagation, so background clicks reach the
        // hide handler.
        setIntercepting(true);
    }

    public void show() {
        show(null);
    }

    public void show(final Runnable endAction) {
        // Stopping first keeps a single animation in the field when show interrupts a running
        // hide.
        stopAnimations();
        animation = getShowAnimation();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Visibility and click capture are set when the animation starts, so the panel is
                // visible while it animates in.
                setIntercepting(true);
                PopupPanel.this.setVisible(true);
                onShow();
            }

            @Override
            public void onEnd() {
                animation = null;
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animation.start();
    }

    protected void onShow() {
    }

    public void hide() {
        hide(null);
    }

    public void hide(final Runnable endAction) {
        stopAnimations();
        // onHide runs before the hide animation starts, not when it ends.
        onHide();
        animation = getHideAnimation();
        animation.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onEnd() {
                // The game is told that the UI is free and the animation has finished only outside
                // a deal.
                if (notDealing()) {
                    RouletteGame.cp().sendSetUiElementsStateRequest(true, true);
                    RouletteGame.cp().animationFinished();
                }
                animation = null;
                PopupPanel.this.setVisible(false);
                setIntercepting(false);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animation.start();
    }

    protected void onHide() {
    }

    protected void setIntercepting(boolean intercepting) {
        // Intercepting enables the background and stops clicks passing through it; not
        // intercepting does the reverse.
        bgPanel.setPropagative(!intercepting);
        bgPanel.setDisabled(!intercepting);
    }

    public void stopAnimations() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    public void reset() {
        // Removes the background click handler; a later setup adds it again.
        registrations.clear();
    }

    public boolean notDealing() {
        // False for any state that is not a RouletteGameState. The type check runs first, so
        // RouletteGame.state() is read only for roulette states.
        return GameContext.state() instanceof RouletteGameState && !RouletteGame.state().getDealState().isDealing();
    }

    protected abstract Animation getHideAnimation();

    protected abstract Animation getShowAnimation();
}
