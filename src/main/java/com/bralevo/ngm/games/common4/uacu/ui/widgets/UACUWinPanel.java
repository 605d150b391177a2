/*
 * Shows a slot win: show() starts an animation that reveals the panel, ticks the win value up over
 * a computed duration and raises a win level from 1 to the resolved win range, then calls back to
 * unlock the next spin. The nested Animator owns every running animation, and show, hide, skip and
 * startDeferredSpin drive it. Spin-start, spin-finish and cascade-stop events set a spinFinished
 * flag that the cumulative-mode check reads. A spin requested while a win is still showing is held
 * as a deferred runnable. That runnable runs once the panel reaches its shown state or is hidden.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientGroup;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedSequence;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration.WinLevel;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AbstractWinPanel;
import com.bralevo.ngm.games.common4.uacu.events.ui.CascadeReelsStopped;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUWinRangeResolver;
import com.bralevo.ngm.games.common4.uacu.ui.animation.CancelableSequence;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UACUWinPanel extends AbstractWinPanel {

    /**
     * Holds the winPanel, winToggle and winTickup animations; it is created through
     * createAnimator() in init().
     */
    protected Animator animator;

    /**
     * At most one spin waits here; a newer request replaces it, and the field is cleared before
     * the runnable runs.
     */
    protected Runnable deferredSpin;

    protected Labeled winLabel;

    /**
     * Receives the tick-up value; init() falls back to winLabel when no separate tick-up widget is
     * found.
     */
    protected Labeled winTickup;

    /**
     * Number of win levels for totalWin, recomputed in setTotalWin(); animateWin() raises the
     * level up to this value and uses winRange - 1 as the level config index.
     */
    protected int winRange;

    /**
     * Sound passed to the current show(); it is kept even when it is not played, so stopWinSound()
     * can still stop and clear it.
     */
    protected Sound winSound;

    /**
     * The default asks the slot engine for the range of a win; setWinLevelResolver() can replace
     * it.
     */
    protected IWinRangeResolver winLevelResolver = new IWinRangeResolver() {
        @Override
        public Integer getWinRange(long win) {
            return SlotGame.engine().getWinRange(win);
        }
    };

    protected IntegerProperty levelProperty = new IntegerProperty() {

        @Override
        protected void updateValue(int newValue) {
            // Dropping to level 0 ends the win sound, so stopWin() and the SetLevel(0) step after
            // the tick-up both silence it.
            if (newValue == 0) {
                stopWinSound();
            }
            super.updateValue(newValue);
        }
    };

    /**
     * Callbacks from show() that wait until the win animation completes; canSpin() runs them once
     * and clears them, and hide() drops them without running them.
     */
    protected List<Runnable> canSpinHandlers = new ArrayList<>(3);

    /**
     * False between SpinStarted and SpinFinished; isCumulativeMode() treats a running spin as
     * still cumulative.
     */
    protected boolean spinFinished = true;

    @Override
    protected void init() {
        super.init();
        animator = createAnimator();
        winLabel = (Labeled) lookup(Key.WIN_VALUE);
        winTickup = (Labeled) lookup(Key.WIN_TICKUP);
        if (winTickup == null) {
            winTickup = winLabel;
        }
        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                spinFinished = false;
            }
        });

        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished event) {
                spinFinished = true;
                spinFinished();
            }
        });

        // A cascade stop reuses the finish clean-up but leaves the spinFinished flag unchanged.
        GameContext.addDisposableHandler(CascadeReelsStopped.class, new Handler<CascadeReelsStopped>() {
            @Override
            public void handle(CascadeReelsStopped event) {
                spinFinished();
            }
        });

    }

    @Override
    public void setWin(long win) {
        // Tick-up values include the amount carried in from earlier wins, so subtracting startWin
        // shows only this win; for example, 1500 passed with startWin 500 displays 1000.
        setWin(win - startWin, winTickup);
    }

    protected void setWin(long win, Labeled label) {
        if (label != null) {
            // A WinLabel formats the amount itself and takes the panel's monospace setting; any
            // other label gets the game's standard formatted text.
            if (label instanceof WinLabel) {
                WinLabel winLabel = (WinLabel) label;
                winLabel.setMonospace(isMonospace());
                winLabel.setWin(win);
            } else {
                label.setText(SlotGame.formatAmount(win));
            }
        }
    }


    public IntegerProperty getLevelProperty() {
        return levelProperty;
    }

    public int getLevel() {
        return getLevelProperty().getValue();
    }

    protected void setLevel(int level) {
        getLevelProperty().setValue(level);
    }

    public IWinRangeResolver getWinLevelResolver() {
        return winLevelResolver;
    }

    public void setWinLevelResolver(IWinRangeResolver winLevelResolver) {
        this.winLevelResolver = winLevelResolver;
    }

    @Override
    public void startDeferredSpin(Runnable deferredSpin) {
        // When a spin is already waiting, only the pending runnable is swapped; the show and
        // cancel steps below ran for the first request.
        if (this.deferredSpin != null) {
            this.deferredSpin = deferredSpin;
        } else {
            this.deferredSpin = deferredSpin;
            // A win that is neither shown nor animating is first started with zero tick-up time,
            // no sound and no callback, and is then cancelled on the next line.
            if (totalWin > 0 && !winPanelShown && !animator.winPanel.isAnimating()) {
                show(null, 0, null, false);
            }
            animator.cancel();
            // If the panel has already reached its shown state, the spin runs now; otherwise the
            // show() completion callback or hide() runs it.
            if (winPanelShown) {
                startDeferredSpin();
            }
        }
    }

    protected void startDeferredSpin() {
        if (deferredSpin != null) {
            // Clearing the field before run() lets the runnable request another deferred spin
            // without that request being lost or the old one rerun.
            Runnable r = deferredSpin;
            deferredSpin = null;
            r.run();
        }
    }

    protected void canSpin() {
        // The size is re-read on each pass, so handlers added while the loop runs also run before
        // the list is cleared.
        for (int i = 0; i < canSpinHandlers.size(); i++) {
            canSpinHandlers.get(i).run();
        }
        canSpinHandlers.clear();
    }

    @Override
    public void show(Sound winSound, int duration, Runnable canSpinHandler, boolean fast) {
        if (canSpinHandler != null) {
            canSpinHandlers.add(canSpinHandler);
        }
        // The completion callback marks the panel shown and writes the final amount before the
        // deferred spin and the can-spin handlers run, so they see the finished state.
        animator.animateWin(duration, new Runnable() {
            @Override
            public void run() {
                winPanelShown = true;
                updateWin();
                startDeferredSpin();
                canSpin();
            }
        });
        playWinSound(winSound);
        // The balance is updated here only when it is not configured to wait for the tick-up;
        // otherwise getIncreaseWin() fires the update when the tick-up ends.
        if (!SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
            Events.fire(new UpdateBalanceEvent());
        }
    }

    protected void playWinSound(Sound sound) {
        winSound = sound;
        // During free spins, the sound plays only when the audio is polyphonic.
        if (winSound != null && (!SlotGame.state().isFreeSpins() || Audio.isPolyphonic())) {
            winSound.play();
        }
    }

    protected void stopWinSound() {
        if (winSound != null) {
            winSound.stop();
            winSound = null;
        }
    }

    protected void updateWin() {
        winLabel.setVisible(true);
        // Shows the cumulative amount, startWin plus this spin's totalWin.
        setWin(startWin + totalWin, winLabel);
    }

    protected void updateStartWin() {
        winLabel.setVisible(true);
        setWin(startWin, winLabel);
    }

    protected void hideWin() {
        animator.hideWinAction().run();
    }

    @Override
    public void hideAfterPause() {
        // Acts only when the win has not reached its shown state. It queues an empty deferred spin
        // to force the cancel path, then stops the cancel animation and detaches the end handler,
        // so the hide action set up by cancel() does not run.
        if (!isWinPanelShown()) {
            startDeferredSpin(EMPTY_CALLBACK);
            animator.stop(WinLevel.Animation.CANCEL);
            animator.winPanel.setAnimationHandler(null);
        }
    }

    @Override
    public void hide() {
        // If the panel never reached its shown state, the balance update is fired here.
        if (!winPanelShown) {
            Events.fire(new UpdateBalanceEvent());
        }
        winPanelShown = true;
        animator.stopWin();
        hideWin();
        // Waiting can-spin handlers are discarded without running; only the deferred spin
        // continues.
        canSpinHandlers.clear();
        startDeferredSpin();
    }

    @Override
    public boolean skip() {
        // Skipping works only while the tick-up runs; the return value tells the caller whether
        // anything was skipped.
        if (animator.winTickup.isAnimating()) {
            animator.skip();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setTotalWin(long totalWin) {
        super.setTotalWin(totalWin);
        winRange = winLevelResolver.getWinRange(totalWin);
    }

    @Override
    public int getTickupDuration(Sound winSound) {
        // The duration depends only on totalWin and the sound argument is ignored; the engine's
        // resolver must be a UACUWinRangeResolver, or the cast throws.
        return ((UACUWinRangeResolver) SlotGame.engine().getWinRangeResolver())
                .getWinDuration(totalWin);
    }

    public boolean isWinPanelShown() {
        return winPanelShown;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    protected void spinFinished() {
        // A win animation still running when the spin or a cascade ends is stopped, which also
        // resets the level to 0.
        if (animator.winPanel.isAnimating()) {
            animator.stopWin();
        }

        // With no win this spin, an active cumulative mode still shows the carried total, which is
        // startWin.
        if (totalWin == 0) {
            GameMode mode = SlotGame.state().getCurrentMode();
            if (mode.isActive() && isCumulativeMode(mode)) {
                updateWin();
            }
        }
    }

    @Override
    public void setLastSpinResult(ISpinResult spinResult) {
        super.setLastSpinResult(spinResult);
        // A carried amount is shown at once: any running animation is stopped and the label shows
        // startWin.
        if (startWin > 0) {
            spinFinished();
            updateStartWin();
        }
    }

    @Override
    public boolean isCumulativeMode() {
        GameMode mode = SlotGame.state().getCurrentMode();
        // The mode counts as cumulative while the feature mode is not completed or a spin is still
        // running, or whenever the last win is kept; the cast runs only after
        // isCumulativeMode(mode) has returned true.
        return (isCumulativeMode(mode) && (!((ReelsSpinFeatureMode) mode).isCompleted() || !spinFinished))
                || isKeepLastWin();
    }

    protected Animator createAnimator() {
        return new Animator();
    }

    public class Animator {

        public final Animation NOOP = new Animation.Noop();

        /**
         * Keeps the last animation created for each type so stop(type) can reach it; a new
         * create() for the same type replaces the entry.
         */
        protected Map<WinLevel.Animation, Animation> cache = new HashMap<>();

        /**
         * Top-level group that runs winPanel and the level ramp side by side.
         */
        public Animation winToggle = NOOP;
        public Animation.Sequence winPanel = new Animation.Sequence();
        public Animation winTickup = NOOP;

        protected Animation create(WinLevel.Animation type, WinLevel cfg) {
            TweenAnimation tween = cfg.getAnimation(type);
            // Types without a tween still get a wrapped no-op, so the sequence keeps its shape and
            // stop() still finds a cache entry.
            Animation animation = new CancelableSequence(tween != null ? tween.createAnimation(UACUWinPanel.this) : NOOP);
            cache.put(type, animation);
            return animation;
        }

        protected void stop(WinLevel.Animation type) {
            Animation animation = cache.get(type);
            if (animation != null) {
                animation.stop();
            }
        }

        public void animateWin(int tickupDuration, Runnable callback) {
            // Level configs are zero-based, so a winRange of 3 reads config 2.
            final WinLevel cfg = lvlConfig(winRange - 1);
            winPanel.stop();
            // The stages run in order: the panel becomes visible while SHOW plays and the tick-up
            // runs (SHOW is stopped when the tick-up ends), the level resets to 0, HIDE and then
            // FAST_SHOW play, and finally the callback runs.
            winPanel = new NestedSequence(
                    new Animation.Group(
                            new Animation.Action() {
                                @Override
                                public void run() {
                                    UACUWinPanel.this.setVisible(true);
                                }
                            },
                            create(WinLevel.Animation.SHOW, cfg),
                            new Animation.Sequence(
                                    getIncreaseWin(tickupDuration),
                                    new Animation.Action() {
                                        @Override
                                        public void run() {
                                            Animator.this.stop(WinLevel.Animation.SHOW);
                                        }
                                    }
                            )
                    ),
                    new SetLevel(0),
                    create(WinLevel.Animation.HIDE, cfg),
                    create(WinLevel.Animation.FAST_SHOW, cfg),
                    new Animation.Action(callback)
            );
            Animation.Sequence level = new Animation.Sequence();
            // Raises the level from 1 to winRange in parallel with the panel. For example,
            // winRange 3 gives SetLevel(1), a delay of getDelay(0), SetLevel(2), a delay of
            // getDelay(1), then SetLevel(3); with winRange 0 or 1, only the final SetLevel runs.
            for (int i = 1; i < winRange; i++) {
                int delay = cfg != null ? cfg.getDelay(i - 1) : 0;
                level
                        .add(new SetLevel(i))
                        .add(new Animation.Delay(delay));
            }
            level.add(new SetLevel(winRange));
            winToggle.stop();
            winToggle = new ImpatientGroup(winPanel, level);
            winToggle.start();
        }

        public Runnable hideWinAction() {
            // Mode and feature state are captured when the action is built, not when it later
            // runs.
            final boolean cumulativeMode = isCumulativeMode();
            final boolean beforeFeature = SlotGame.state().isBeforeFeature();
            return new Runnable() {
                @Override
                public void run() {
                    // Outside cumulative mode, the panel and label are hidden; in cumulative mode
                    // before a feature, the panel stays but the value is hidden; otherwise both
                    // stay as they are.
                    if (!cumulativeMode) {
                        setVisible(false);
                        winLabel.setVisible(false);
                    } else if (beforeFeature) {
                        setVisible(true);
                        winLabel.setVisible(false);
                    }
                }
            };
        }

        public void cancel() {
            // While the win is animating, the tick-up, SHOW and HIDE are stopped inside the
            // running sequence; otherwise a new empty sequence is started so the cancel step and
            // end handler below have a running container.
            if (winToggle.isAnimating()) {
                winTickup.stop();
                stop(WinLevel.Animation.SHOW);
                stop(WinLevel.Animation.HIDE);
            } else {
                winToggle = new ImpatientGroup(winPanel = new NestedSequence());
                winToggle.start();
            }
            if (!isCumulativeMode()) {
                winPanel.add(
                        create(
                                WinLevel.Animation.CANCEL,
                                lvlConfig(winRange != 0 ? winRange - 1 : 0)
                        )
                );
            }
            // The hide action captured now runs when winPanel ends; hideAfterPause() may detach it
            // first.
            final Runnable callback = hideWinAction();
            winPanel.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    callback.run();
                }
            });
        }

        public void skip() {
            winTickup.stop();
            stop(WinLevel.Animation.SHOW);
        }

        public void stopWin() {
            winTickup.stop();
            winPanel.stop();
            winToggle.stop();
            // Level 0 also stops the win sound through levelProperty.
            setLevel(0);
        }

        protected Animation getIncreaseWin(int duration) {
            // The tick-up drives winIncreaseProperty from 0 to 1 over the duration, shaped by the
            // resolver's interpolator; it is stored in winTickup so skip() and cancel() can stop
            // it.
            final Interpolator interpolator = ((UACUWinRangeResolver) SlotGame.engine().getWinRangeResolver())
                    .getTickupInterpolator(totalWin, duration);
            winTickup = new NestedGroup(
                    new Animation.Delay(
                            duration,
                            new Handler<Float>() {
                                @Override
                                public void handle(Float progress) {
                                    winIncreaseProperty.setValue(interpolator.interpolate(progress));
                                }
                            }
                    )
            );
            winTickup.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onStart() {
                    winIncreaseProperty.setValue(0);
                }

                @Override
                public void onEnd() {
                    if (SlotGame.config().getAnimationsConfig()
                            .isUpdateBalanceAfterTickup()) {
                        Events.fire(new UpdateBalanceEvent());
                    }
                    // Forces the final value to 1, whatever the interpolator last produced.
                    winIncreaseProperty.setValue(1);
                }
            });
            return winTickup;
        }

        /**
         * Animation step that sets the panel's win level when the sequence reaches it.
         */
        protected class SetLevel extends Animation.Action {

            protected int level;

            public SetLevel(int level) {
                this.level = level;
            }

            @Override
            public void run() {
                UACUWinPanel.this.setLevel(level);
            }
        }

    }

    /**
     * Widget lookup names used by init().
     */
    protected interface Key {
        String WIN_TICKUP = "win.tickup";
        String WIN_VALUE = "win.value";
    }

}
