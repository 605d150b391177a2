/*
 * Popup whose show and hide animations fade the whole panel, using the shared "popup.fade_in" and
 * "popup.fade_out" animations. An optional close button hides it. The show and hide callbacks tell
 * the platform which UI elements to enable, and hiding also returns the active scene to the game.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

public class FadePopup extends PopupPanel {

    protected TweenAnimation fadeIn;
    protected TweenAnimation fadeOut;
    protected Widget closeButton;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        fadeIn = Resources.getAnimation("popup.fade_in");
        fadeOut = Resources.getAnimation("popup.fade_out");

        closeButton = (Widget) lookup("close_button");

        // The close button is optional; without it the popup still closes on a background click or
        // from code.
        if (closeButton != null) {
            closeButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    hide();
                }
            });
        }
    }

    @Override
    protected Animation getShowAnimation() {
        // A new animation is made for this panel on each call, since PopupPanel drops the previous
        // one when it ends.
        return fadeIn.createAnimation(this);
    }

    @Override
    protected Animation getHideAnimation() {
        return fadeOut.createAnimation(this);
    }

    @Override
    protected void onShow() {
        GameContext.cp().sendSetUiElementsStateRequest(true, false, isShowPlatformPanel(), false);
    }

    @Override
    protected void onHide() {
        // Unlike in onShow, the second flag follows notDealing(), so it is true only outside a
        // deal.
        GameContext.cp().sendSetUiElementsStateRequest(true, notDealing(), isShowPlatformPanel(), false);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
    }

    protected boolean isShowPlatformPanel() {
        return GameContext.config().isShowPlatformPanel();
    }
}
