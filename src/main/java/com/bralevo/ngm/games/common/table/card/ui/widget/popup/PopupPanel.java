/*
 * Base class for modal popups. A click on "bg_panel" hides the popup, and "popup_panel" holds the
 * content. show and hide run animations supplied by subclasses and keep at most one of them in the
 * animation field. A show makes the popup visible and blocking when its animation starts. A hide
 * turns both off only when its animation ends. Subclasses can hook into onShow and onHide, and
 * must report whether a round is being dealt.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.ui.utils.Registrations;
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

    /**
     * Optional keys. When a key is missing, its tween field stays null.
     */
    protected static final String KEY_FADE_IN_ANIM = "popup.fade_in_anim";
    protected static final String KEY_FADE_OUT_ANIM = "popup.fade_out_anim";

    protected StackPanel bgPanel;
    protected Pane popupPanel;

    protected TweenOpacity tweenFadeIn;
    protected TweenOpacity tweenFadeOut;

    protected Animation animation;

    protected final Registrations registrations = new Registrations();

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

        // Clearing first keeps repeated setup calls from stacking background click handlers.
        registrations.clear();
        registrations.add(bgPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        }));
        // Starts in intercepting mode, so a click on the background reaches the hide handler.
        setIntercepting(true);
    }

    public void show() {
        show(null);
    }

    public void show(Runnable endAction) {
        // Stops any show or hide still running and drops its reference before the new animation
        // replaces it.
        stopAnimations();

        animation = getShowAnimation();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Visibility and intercepting are switched on when the animation starts, so the
                // popup blocks input during the fade. onShow also runs at the start rather than at
                // the end.
                setIntercepting(true);
                setVisible(true);
                onShow();
            }

            @Override
            public void onEnd() {
                // The field is cleared before the end action runs, so stopAnimations afterwards
                // does nothing.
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

    public void hide(Runnable endAction) {
        stopAnimations();

        animation = getHideAnimation();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // onHide runs while the popup is still visible. The end action runs last, after
                // intercepting is switched off.
                onHide();
                animation = null;
                setVisible(false);
                setIntercepting(false);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animation.start();
    }

    protected abstract Animation getShowAnimation();

    protected abstract Animation getHideAnimation();

    protected void onHide() {
    }

    protected void setIntercepting(boolean intercepting) {
        // While intercepting, the background is enabled and does not pass events through.
        // Otherwise it is disabled and passes them through.
        bgPanel.setPropagative(!intercepting);
        bgPanel.setDisabled(!intercepting);
    }

    public abstract boolean isDealing();

    public void stopAnimations() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    public void reset() {
        // Removes only the background click handler. Calling setup again adds it back.
        registrations.clear();
    }
}
