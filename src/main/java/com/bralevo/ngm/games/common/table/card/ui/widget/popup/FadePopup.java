/*
 * Popup that fades in and out using shared animation resources and can have a close button. While
 * it is shown, it asks the platform to turn its UI elements off. When the hide animation ends, it
 * restores them and requests the game scene. setup must run first, because it loads the animations
 * and wires up the close button.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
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

        // The tween resources are looked up once. Each show or hide then creates a new Animation
        // from them for this widget.
        fadeIn = Resources.getAnimation("popup.fade_in");
        fadeOut = Resources.getAnimation("popup.fade_out");

        closeButton = (Widget) lookup("close_button");

        // The close button is optional, and when present a click on it hides the popup.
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
        return fadeIn.createAnimation(this);
    }

    @Override
    protected Animation getHideAnimation() {
        return fadeOut.createAnimation(this);
    }

    @Override
    protected void onShow() {
        // All four UI element flags are turned off while the popup is showing.
        GameContext.cp().sendSetUiElementsStateRequest(false, false, false, false);
    }

    @Override
    protected void onHide() {
        // The second flag is true only when no round is being played, and the active scene is set
        // back to the game scene.
        GameContext.cp().sendSetUiElementsStateRequest(true, !isDealing(), isShowPlatformPanel(), false);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
    }

    @Override
    public boolean isDealing() {
        // "Dealing" here means a round is currently being played.
        return BjGame.state().isPlayingRound();
    }

    protected boolean isShowPlatformPanel() {
        return GameContext.config().isShowPlatformPanel();
    }
}
