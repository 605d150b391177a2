/*
 * Confirm popup that suggests turbo mode after the player presses spin in quick succession or
 * presses stop repeatedly. spinPressed, stopPressed and reelsStopped feed counters that set
 * activated, and isActivated turns false once the popup has been shown. show reports accept or
 * close through the callback, or reports false after an automatic fade when the delay runs out.
 * Once shown, or once the turbo setting changes, shown stays true and nothing more is counted.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.LinkedList;

public class TurboPopup extends ConfirmPopup {

    protected static final int SPIN_COUNT = 3;
    protected static final int STOP_COUNT = 3;
    protected static final int SPIN_DELAY = 7000;

    protected boolean activated;

    protected int stopCounter;
    protected int finishCounter;

    protected Timer.Handle delayHandle;
    protected Animation animation = new Animation.Noop();
    protected LinkedList<Double> spinTimes = new LinkedList<Double>();

    protected InvalidationListener<BooleanProperty> listener;

    protected boolean shown;

    public TurboPopup() {
        // Without turbo support or the suggestion option, shown starts true, which keeps the popup
        // unavailable; otherwise any change to the turbo setting marks it as shown.
        if (SlotGame.config().isTurboModeSupported() && GameContext.config().isTurboSuggestionEnabled()) {
            listener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty observable) {
                    shown = true;
                }
            };
            SlotGame.settings().getTurboProperty().addListener(listener);
        } else {
            shown = true;
        }

    }

    public void show(String msg, final Handler<Boolean> callback) {
        Analytics.log("Turbo mode message", "Display");
        super.show(msg, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Analytics.log("Turbo mode message", "Click");
                // cancel stops the pending fade so the callback is not also called with false
                // later.
                cancel();
                if (callback != null) {
                    callback.handle(true);
                }
            }
        }, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Analytics.log("Turbo mode message", "Close");
                cancel();
                if (callback != null) {
                    callback.handle(false);
                }
            }
        });
        shown = true;
        // If neither button is pressed within SPIN_DELAY, the popup fades out and reports false.
        delayHandle = Project.runAfter(SPIN_DELAY, new Runnable() {
            @Override
            public void run() {
                fadeOut(callback);
            }
        });
    }

    protected void fadeOut(final Handler<Boolean> callback) {
        // The old animation's handler is detached before stopping it, so stopping cannot run the
        // old end handler.
        animation.setAnimationHandler((AnimationHandler)null);
        animation.stop();
        animation = new Animation.Sequence(
                new SFX.Alpha(this).from(1).to(0).in(1000),
                new Animation.Action() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.handle(false);
                        }
                    }
                }
        );
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // Hidden, with opacity restored to 1, so a later show starts fully opaque.
                setVisible(false);
                setOpacity(1);
            }
        });
        animation.start();
    }

    private void cancel() {
        if (delayHandle != null) {
            delayHandle.cancel();
        }
        animation.stop();
    }

    public boolean isShown() {
        return shown;
    }

    protected boolean isAvailable() {
        // Counting happens only before any suggestion, and outside features except the free spins
        // bonus.
        return !shown && !activated && (!SlotGame.state().isAnyFeature() || SlotGame.state().isFSBonus());
    }

    public void spinPressed() {
        if (isAvailable()) {
            // Keeps a sliding window of the last SPIN_COUNT press times; for example presses at 0,
            // 4000 and 8000 span 8000, which is not under 7000, but a fourth press at 10000 drops
            // 0 and leaves 4000 to 10000, a span of 6000, which activates.
            if (spinTimes.size() == SPIN_COUNT) {
                spinTimes.removeFirst();
            }
            if (spinTimes.size() < SPIN_COUNT) {
                spinTimes.add(Project.now());
            }
            if (spinTimes.size() == SPIN_COUNT && (int) (spinTimes.get(SPIN_COUNT - 1) - spinTimes.get(0)) < SPIN_DELAY) {
                activated = true;
            }
        }
    }

    public void stopPressed() {
        if (isAvailable()) {
            stopCounter++;
            // Three stop presses activate; each earlier press clears finishCounter, so only two
            // reel stops in a row with no press between them reset the count.
            if (stopCounter < STOP_COUNT) {
                finishCounter = 0;
            } else {
                activated = true;
            }
        }
    }

    public void reelsStopped() {
        if (isAvailable()) {
            finishCounter++;
            // Two reel stops without a stop press in between (STOP_COUNT - 1) reset both counters.
            if (finishCounter == STOP_COUNT - 1) {
                finishCounter = 0;
                stopCounter = 0;
            }
        }
    }

    public boolean isActivated() {
        return activated && !shown;
    }

    @Override
    public void destroy() {
        cancel();
        if (SlotGame.settings() != null) {
            SlotGame.settings().getTurboProperty().removeListener(listener);
        }
        super.destroy();
    }
}
