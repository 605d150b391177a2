/*
 * Plays the spin's special wins one after another. For each win it may play a symbol sound, starts
 * a tween on every winning slot's widget and hides the reel symbols under those widgets.
 * startAnimation resets the position and runs iterationTask, whose showNext clears the previous
 * win and shows the next one. The step after that is triggered either by a timer set to the
 * sound's length or by the end of the first slot's tween. When every special win has been shown,
 * the section finishes and hands control to runNext. The animations map and the hidden list
 * describe the win on screen, and stopCurrentAnimation undoes both.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialAnimation extends WinAnimationSection {

    /**
     * Maps each slot of the win on screen to its widget. showNext fills it and
     * stopCurrentAnimation clears it.
     */
    protected Map<Slot, Widget> animations = new HashMap<>();

    /**
     * Reel slots hidden under the current widgets, as reported by getHiddenSlots. It is null after
     * they are shown again.
     */
    protected List<Slot> hidden;
    /**
     * Index of the next special win to show. When it equals the list size, every win has been
     * shown.
     */
    protected int curIndex;
    protected RoundWin curWin;

    protected List<Sound> curSounds = new ArrayList<>();

    /**
     * Pending timer step, kept so finishAnimation can cancel it.
     */
    protected Timer.Handle timerHandler;
    /**
     * Clears timerHandler before stepping, so finishAnimation never cancels a handle that has
     * already fired.
     */
    protected Runnable iterationTask = new Runnable() {
        @Override
        public void run() {
            timerHandler = null;
            showNext();
        }
    };

    public SpecialAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // The section is skipped in turbo mode and when the spin has no special wins.
        return !winData.getSpecialWins().isEmpty() && !winData.isTurbo();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }

        switchMsg();

        curWin = null;
        curIndex = 0;

        // Runs the first step synchronously, and stopCurrentAnimation does nothing because curWin
        // is null.
        iterationTask.run();
    }

    protected void showNext() {
        if (curIndex == winData.getSpecialWins().size()) {
            // If the section was stopped meanwhile, reaching the end does nothing.
            if (animated) {
                finishAnimation();
                runNext();
            }
        } else {
            stopCurrentAnimation();

            curWin = winData.getSpecialWins().get(curIndex);

            Sound curSound = getSymbolSound(curWin.getPayout().getSymbolId());
            // -1 means no sound or no positive sound length; it becomes -2 once the first slot has
            // been given the end handler, so only that one slot drives the next step.
            int duration = -1;
            if (curSound != null) {
                duration = SlotSound.calculateDuration(curSound);
                // A zero or negative length is treated like having no sound, so the tween end
                // handler drives the step.
                if (duration <= 0) {
                    duration = -1;
                }
                // During free spins the sound is not played, but its length still sets the timer.
                if (!SlotGame.state().isFreeSpins()) {
                    curSound.play();
                    curSounds.add(curSound);
                }
            }

            for (Slot slot : curWin.getWinningSlots()) {

                Widget animation = winData.getSpecialAnimations().get(slot);
                // A widget is attached to its sprite place panel only the first time; later wins
                // reuse the existing parent.
                if (animation.getParent() == null) {
                    winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(animation);
                }
                animations.put(slot, animation);

                // With a 1500 ms sound, every slot gets startTweenAnimation(tween, -1) and a timer
                // fires after 1500 ms. Without a usable sound, only the first slot's tween carries
                // the end handler and the other slots use the default start.
                if (duration == -1) {
                    duration = -2;
                    animation.startTweenAnimation(animation.getTweenAnimation(), new AnimationHandler() {
                        @Override
                        public void onEnd() {
                            if (animated) {
                                iterationTask.run();
                            }
                        }
                    });
                } else {
                    if (duration > 0) {
                        animation.startTweenAnimation(animation.getTweenAnimation(), -1);
                    } else {
                        animation.startTweenAnimation();
                    }
                }
            }

            // Reads the field again when the deferred task runs, so if stopCurrentAnimation nulls
            // it first, no symbols are hidden.
            hidden = winData.getHiddenSlots(animations);

            // Making widgets visible and hiding reel symbols are deferred to a later run, after
            // the tweens have been started.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    Widgets.setVisible(true, animations.values());
                    if (hidden != null) {
                        winData.getUI().getReelsController().hideSymbols(hidden);
                    }
                }
            });

            // Incremented before the next step is scheduled, so that step shows the following win
            // or finishes.
            curIndex++;

            // A duration of -2 means no timer is set; the end handler of the first slot's tween
            // calls iterationTask.
            if (duration > 0) {
                timerHandler = winData.getUI().getSymbolAnimator().getTimer().after(duration, iterationTask);
            }
        }
    }

    /**
     * Does nothing when no win is on screen. Otherwise it stops the tweens and shows the hidden
     * reel symbols again.
     */
    protected void stopCurrentAnimation() {

        if (curWin != null) {

            SymbolAnimator.stopAnimations(animations.values());
            animations.clear();

            if (hidden != null) {
                winData.getUI().getReelsController().showSymbols(hidden);
                hidden = null;
            }

            curWin = null;
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (Sound sound : curSounds) {
            sound.stop();
        }
        curSounds.clear();
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }

    protected Sound getSymbolSound(int symbolId) {
        SymbolSound symbolSound = SlotGame.soundResolver().getSymbolSound(symbolId);
        // Returns null when the resolver has no entry for the symbol, and showNext then falls back
        // to the tween end.
        return symbolSound != null ? symbolSound.getSpecSound() : null;
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Cancelling the timer prevents iterationTask from stepping after the section has
        // finished.
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }
        stopCurrentAnimation();

        // The overlay is cleared only when the config set one in startAnimation.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
    }
}
