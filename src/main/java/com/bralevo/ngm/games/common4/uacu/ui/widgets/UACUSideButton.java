/*
 * Side button that merges the HOVER and WIN states into one highlight shown through the WIN state
 * widget, with a separate flag for each. The highlight is shown, through an optional configured
 * show animation, when the first of the two flags becomes set. It is hidden, through an optional
 * hide animation, only when the last of them is cleared. All other states go straight to the base
 * class.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.SideButton;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;

public class UACUSideButton extends SideButton {

    protected TweenAnimation showAnimation;
    protected TweenAnimation hideAnimation;
    protected boolean hover;
    protected boolean win;

    /**
     * Both animation keys are optional; without them the highlight shows or hides at once.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("animation.show")) {
            showAnimation = Resources.getAnimation(cfg.getString("animation.show"));
        }
        if (cfg.contains("animation.hide")) {
            hideAnimation = Resources.getAnimation(cfg.getString("animation.hide"));
        }
    }

    @Override
    public Widget getStateWidget(AbstractSideButton.State state) {
        // HOVER is mapped to WIN, so both states share one widget.
        return super.getStateWidget(state == AbstractSideButton.State.HOVER ? AbstractSideButton.State.WIN : state);
    }

    @Override
    public boolean isStateVisible(AbstractSideButton.State state) {
        // HOVER and WIN visibility comes from the local flags, not from the base class.
        return state == AbstractSideButton.State.HOVER ? hover
                : state == AbstractSideButton.State.WIN ? win : super.isStateVisible(state);
    }

    @Override
    public void showState(AbstractSideButton.State state) {
        if (state == AbstractSideButton.State.HOVER) {
            // Only the first flag to be set triggers the show. If WIN is already set, a later
            // HOVER shows nothing again.
            if (!hover && !win) {
                showWithAnimation();
            }
            hover = true;
        } else if (state == AbstractSideButton.State.WIN) {
            if (!hover && !win) {
                showWithAnimation();
            }
            win = true;
        } else {
            super.showState(state);
        }
    }

    @Override
    public void hideState(AbstractSideButton.State state) {
        if (state == AbstractSideButton.State.HOVER) {
            // Hides only if this flag was set and the other one is not holding the highlight. With
            // both set, hiding HOVER leaves the highlight visible until WIN is hidden.
            if (hover && !win) {
                hideWithAnimation();
            }
            hover = false;
        } else if (state == AbstractSideButton.State.WIN) {
            if (win && !hover) {
                hideWithAnimation();
            }
            win = false;
        } else {
            super.hideState(state);
        }
    }

    protected void showWithAnimation() {
        if (showAnimation == null) {
            super.showState(AbstractSideButton.State.WIN);
        } else {
            // The base WIN state is shown when the tween starts, so the widget is visible while
            // the show animation plays.
            startTweenAnimation(showAnimation, new AnimationHandler() {
                @Override
                public void onStart() {
                    UACUSideButton.super.showState(AbstractSideButton.State.WIN);
                }
            });
        }
    }

    protected void hideWithAnimation() {
        if (hideAnimation == null) {
            super.hideState(AbstractSideButton.State.WIN);
        } else {
            // The base WIN state is hidden only when the tween ends, so the hide animation plays
            // on a visible widget.
            startTweenAnimation(hideAnimation, new AnimationHandler() {
                @Override
                public void onEnd() {
                    UACUSideButton.super.hideState(AbstractSideButton.State.WIN);
                }
            });
        }
    }
}
