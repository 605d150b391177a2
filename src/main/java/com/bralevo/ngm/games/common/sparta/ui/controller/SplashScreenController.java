/*
 * Runs the splash screen shown by the main scene. Showing it disables UI elements, reports the
 * popup as open, and wires the continue button, the checkbox and the "do not show again" message.
 * Pressing continue logs analytics, unwires and disables the inputs, saves the checkbox choice and
 * hides the screen, tweened when a tween is set. releaseUI reverses the opening calls, and the
 * optional hide callback runs last, so it must be set before hiding finishes.
 */
package com.bralevo.ngm.games.common.sparta.ui.controller;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.games.common.sparta.stage.SpartaMainView;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class SplashScreenController {
	private static final String ANALYTICS_PLAYER_TIP_CATEGORY = "Player Tip";
    private static final String ANALYTICS_DONT_DISPLAY_LOG = "Don't display";
    private static final String ANALYTICS_CLICK_LOG = "Click";
    protected ImageButton splashContinueBtn;
    protected Pane splashScreen;
    protected ImageToggle checkBox;
    protected Widget doNotShowAgainMsg;
    protected Runnable onHideCallback;
    protected SpartaMainView view;

	/**
	 * Popup type passed to gamePopup both when opening and when releasing, so the two calls match.
	 */
	protected String popupType = "splash";


    /**
     * The widgets are taken from the view once and reused on every show and hide.
     */
    public SplashScreenController(SpartaMainView mainView) {
        view = mainView;
        splashContinueBtn = view.splashContinueBtn();
        checkBox = view.spartaSplashCheckbox();
        splashScreen = view.spartaSplashScreen();
        doNotShowAgainMsg = view.spartaSplashDoNotShowAgainMsg();
    }

    public void showSplashScreen() {
        // Once the player has turned the splash off, nothing is shown and no handlers are
        // attached.
        if (!SpartaGame.settings().isSplashScreenTurnedOff()) {
			GameContext.cp().sendSetUiElementsStateRequest(false, false);
			GameContext.cp().gamePopup(popupType, true);
            splashContinueBtn.setOnPress(createSplashContinuePressHandler());
            splashScreen.setVisible(true);
            // The checkbox starts cleared each time the splash opens.
            checkBox.setSelected(false);

            checkBox.setOnPress(new Handler<PressEvent>() {
                @Override
                public void handle(PressEvent event) {
                    SpartaSound.SplashCheckbox.play();
                }
            });

            // Pressing the message toggles the checkbox, which gives the checkbox a larger press
            // area.
            doNotShowAgainMsg.setOnPress(new Handler<PressEvent>() {
                @Override
                public void handle(PressEvent event) {
                    SpartaSound.SplashCheckbox.play();
                    checkBox.setSelected(!checkBox.isSelected());
                }
            });
        }
    }

    public void hideSplashScreen() {
        // Without a tween the splash is hidden and the hide callback is run at once.
        if (splashScreen.getTweenAnimation() != null) {
            // With a tween, the UI is released and the callback run only when the tween ends.
            splashScreen.startTweenAnimation(splashScreen.getTweenAnimation(), new AnimationHandler() {
                @Override
                public void onEnd() {
                    releaseUI();
                    if (onHideCallback != null) {
                        onHideCallback.run();
                    }
                }
            });
        } else {
            releaseUI();
            if (onHideCallback != null) {
                onHideCallback.run();
            }
        }

    }
    
	/**
	 * Undoes the opening calls of showSplashScreen: it closes the popup, enables the UI elements
	 * again and hides the screen.
	 */
	protected void releaseUI() {
		GameContext.cp().gamePopup(popupType, false);
		GameContext.cp().sendSetUiElementsStateRequest(true, true);
		splashScreen.setVisible(false);
	}

	protected Handler<PressEvent> createSplashContinuePressHandler() {
		return new Handler<PressEvent>() {
			@Override
			public void handle(PressEvent event) {

				Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_CLICK_LOG, GameContext.gameData().getGameCode());

				SpartaSound.SplashContinue.play();
				// The handlers are removed and the inputs disabled before hiding, so presses
				// during the hide tween cannot log, save or hide a second time.
				splashContinueBtn.setOnPress(null);
				splashContinueBtn.setInteractive(false);
				doNotShowAgainMsg.setOnPress(null);
				checkBox.setOnPress(null);
				checkBox.setDisabled(true);
				// The checkbox is read here, before hiding, while it still holds the player's
				// choice.
				saveCheckboxState();
				hideSplashScreen();
			}
		};
	}

    private void saveCheckboxState() {
        if (checkBox.isSelected()) {

            Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_DONT_DISPLAY_LOG, GameContext.gameData().getGameCode());

            // After this, showSplashScreen sees isSplashScreenTurnedOff and skips the splash.
            SpartaGame.settings().turnOffSplashScreen();
        }
    }

    /**
     * A null callback means nothing runs after the splash hides.
     */
    public void setOnHideCallback(Runnable onHideCallback) {
        this.onHideCallback = onHideCallback;
    }

}
