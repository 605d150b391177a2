/*
 * Shows a splash overlay unless the Sparta settings turn it off or the global skip flag is set,
 * and disables the other UI elements while it is up. While the splash is shown, the checkbox and
 * its message both toggle a "don't show again" choice. Pressing continue logs analytics, detaches
 * every press handler and saves that choice. It then hides the pane, tweened if a tween is set.
 * Only after the pane is hidden does releaseUI re-enable the UI and onHideCallback run, so the
 * callback must be set before continue is pressed.
 */
package com.bralevo.ngm.games.common4.sparta.ui.controller;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common4.sparta.model.SpartaSettings;
import com.bralevo.ngm.games.common4.sparta.stage.SpartaSplashView;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

@Deprecated
public class SplashScreenController {

    /**
     * One analytics category covers both the click and the "don't display" events, and each event
     * passes the game code as its third argument.
     */
    private static final String ANALYTICS_PLAYER_TIP_CATEGORY = "Player Tip";
    private static final String ANALYTICS_CLICK_LOG = "Click";
    private static final String ANALYTICS_DONT_DISPLAY_LOG = "Don't display";

    protected SpartaSplashView view;
    protected Pane splashScreen;
    protected ImageButton splashContinueBtn;
    protected ImageToggle checkBox;
    protected Widget doNotShowAgainMsg;

    protected Runnable onHideCallback;

    /**
     * The widgets are fetched from the view once here, and every later show and hide works on
     * these same references.
     */
    public SplashScreenController(SpartaSplashView mainView) {
        super();
        this.view = mainView;
        splashScreen = view.spartaSplashScreen();
        splashContinueBtn = view.splashContinueBtn();
        checkBox = view.spartaSplashCheckbox();
        doNotShowAgainMsg = view.spartaSplashDoNotShowAgainMsg();
    }

    public void showSplashScreen() {
        // Both flags must be false for anything to happen; GameContext.settings() must be a
        // SpartaSettings or the cast throws ClassCastException.
        if (!((SpartaSettings) GameContext.settings()).isSplashScreenTurnedOff() && !GameContext.settings().isGlobalSkipSplashScreen()) {
            // Turns the other UI elements off while the splash is up; releaseUI sends (true, true)
            // to turn them back on.
            GameContext.cp().sendSetUiElementsStateRequest(false, false);
            // A fresh handler is attached on each show because the continue handler clears it when
            // pressed.
            splashContinueBtn.setOnPress(createSplashContinuePressHandler());
            splashScreen.setVisible(true);
            // Each show starts unchecked, so a selection from an earlier showing does not carry
            // over.
            checkBox.setSelected(false);
            checkBox.setOnPress(new Handler<PressEvent>() {
                @Override
                public void handle(PressEvent event) {
                    SpartaSound.SplashCheckbox.play();
                }
            });
            // Pressing the message text flips the checkbox too, for example from unchecked to
            // checked, so the text works like part of the box.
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
        if (splashScreen.getTweenAnimation() != null) {
            // With a tween the hide callback runs only after the animation ends; without one,
            // releaseUI and onHideCallback run at once.
            splashScreen.startTweenAnimation(splashScreen.getTweenAnimation(), new AnimationHandler() {
                @Override
                public void onEnd() {
                    releaseUI();

                    if (onHideCallback != null)
                        onHideCallback.run();
                }
            });
        } else {
            releaseUI();

            if (onHideCallback != null)
                onHideCallback.run();
        }
    }

    /**
     * The field is read only when hiding ends, so setting it any time before then takes effect;
     * null means nothing runs.
     */
    public void setOnHideCallback(Runnable onHideCallback) {
        this.onHideCallback = onHideCallback;
    }

    /**
     * Shared end step of both hide paths: it restores the UI state sent in showSplashScreen and
     * hides the pane.
     */
    protected void releaseUI() {
        GameContext.cp().sendSetUiElementsStateRequest(true, true);
        splashScreen.setVisible(false);
    }

    protected Handler<PressEvent> createSplashContinuePressHandler() {
        return new Handler<PressEvent>() {
            @Override
            public void handle(PressEvent event) {
                Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_CLICK_LOG, GameContext.gameData().getGameCode());
                SpartaSound.SplashContinue.play();
                // hide popup
                splashContinueBtn.setOnPress(null);
                // Handlers are cleared and controls disabled before the tween starts, so a second
                // press during the animation cannot log or hide again.
                splashContinueBtn.setInteractive(false);
                doNotShowAgainMsg.setOnPress(null);
                checkBox.setOnPress(null);
                // The box is disabled but keeps its selection, which saveCheckboxState reads next.
                checkBox.setDisabled(true);
                // check state of checkbox
                saveCheckboxState();
                // Hiding comes after the save, so the setting is already stored when
                // onHideCallback runs.
                hideSplashScreen();
            }
        };
    }

    /**
     * Only a selected box changes anything; an unchecked box leaves the setting alone, so the
     * splash shows again next time.
     */
    private void saveCheckboxState() {
        // check state of checkbox
        if (checkBox.isSelected()) {
            Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_DONT_DISPLAY_LOG, GameContext.gameData().getGameCode());
            ((SpartaSettings) GameContext.settings()).turnOffSplashScreen();
        }
    }
}
