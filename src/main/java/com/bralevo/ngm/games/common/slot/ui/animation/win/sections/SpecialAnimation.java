/*
 * Shows special wins one after another, each with its symbol's special sound, the per-slot special
 * widgets and the reel symbols under them hidden. iterationTask is the single step: startAnimation
 * resets curIndex, curWin and curSound and runs it once, and every later step comes from a timer
 * of the sound's length or from the first widget's end handler. stopCurrentAnimation undoes one
 * step; finishAnimation cancels a pending timer, undoes the last step and clears the overlay
 * colour.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.List;

public class SpecialAnimation extends WinAnimationSection {

    protected int curIndex;
    protected RoundWin curWin;
    protected Sound curSound;
    protected List<Slot> hidden;

    protected Timer.Handle timerHandler;
    /**
     * timerHandler is cleared before stepping so finishAnimation never cancels a timer that has
     * already fired.
     */
    protected Runnable iterationTask = new Runnable() {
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
        // Needs at least one special win; in turbo mode it also needs a big win.
        return !winData.getSpecialWins().isEmpty() && (!SlotGame.settings().isTurbo() || winData.isBigWin());
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // The overlay colour is set only when configured, and finishAnimation clears it under the
        // same condition.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }
        switchMsg();

        curIndex = 0;
        curWin = null;
        curSound = null;

        iterationTask.run();
    }

    protected void showNext() {
        // With two special wins, steps run at index 0 and 1 and the third call lands here; ending
        // happens only while animated is true.
        if (curIndex == winData.getSpecialWins().size()) {
            if (animated) {
                finishAnimation();
                runNext();
            }

        } else {
            // The previous win's sound, widgets and hidden symbols are torn down before the next
            // win is shown.
            stopCurrentAnimation();

            curWin = winData.getSpecialWins().get(curIndex);
            curSound = getSymbolSound(curWin.getPayout().getSymbolId());

            // -1 means no sound or no positive sound length: the next step is driven by the first
            // slot's animation end. -2 marks that this handler is already attached, so the other
            // slots play once without a handler.
            int duration = -1; // play complete
            if (curSound != null) {
                // A 1500 ms sound gives a 1500 ms timer with all widgets repeating; a length of 0
                // becomes -1, so the first slot's widget gets the handler and every widget plays
                // once.
                duration = curSound.getDuration();
                if (duration <= 0)
                    duration = -1;
                // During free spins the sound is not played, but its length still sets the timing.
                if (!SlotGame.state().isFreeSpins())
                    curSound.play();
            }

            for (Slot pos : curWin.getWinningSlots()) {
                // The widget lookup is dereferenced directly, so every winning slot needs a
                // special animation widget.
                Widget anim = winData.getSpecialAnimations().get(pos);
                if (duration == -1) {
                    duration = -2; // repeat and wait for animation end
                    anim.setAnimationHandler(new AnimationHandler() {
                        public void onStart() {
                        }
                        public void onEnd() {
                            iterationTask.run();
                        }
                    });
                }
                // A widget is attached to its slot's sprite panel only the first time; later steps
                // reuse the existing parent.
                if(anim.getParent() == null)
                    winData.getUI().getSymbolAnimator().getSpritePlacePanel(pos).addChildren(anim);
                anim.setVisible(true);
                // With a positive sound length, the animations loop until the timer fires;
                // otherwise they play once.
                if (duration > 0) {
                    anim.repeatAnimation();
                } else {
                    anim.startAnimation();
                }
            }

            // The hidden list is kept so stopCurrentAnimation can show exactly these symbols
            // again.
            hidden = winData.getHiddenSlots(curWin.getWinningSlots(), SymbolAnimations.Type.SPECIAL);
            winData.getUI().getReelsController().hideSymbols(hidden);

            // The index advances before the timer is set, so the next step reads the following
            // win.
            curIndex++;
            if (duration > 0) { // manually calculate next iteration
                timerHandler = Project.runAfter(duration, iterationTask);
            }
        }
    }

    /**
     * Does nothing when curWin is null, as on the first step; after the last step curWin stays
     * set, so finishAnimation's call tears it down.
     */
    protected void stopCurrentAnimation() {
        if (curWin != null) {
            if (curSound != null) {
                curSound.stop();
                curSound = null;
            }
            for (Slot pos : curWin.getWinningSlots()) {
                Widget anim = winData.getSpecialAnimations().get(pos);
                if (anim != null) {
                    // The handler is removed before stopping so this step's onEnd is detached
                    // before the widget stops.
                    anim.setAnimationHandler(null);
                    anim.stopAnimation();
                    anim.setVisible(false);
                }
            }
            if (hidden != null) {
                winData.getUI().getReelsController().showSymbols(hidden);
                hidden = null;
            }
            curWin = null;
        }
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }

    /**
     * Returns null when the symbol has no sound config or no special sound.
     */
    protected Sound getSymbolSound(int symbolId) {
        SymbolSound config = SlotGame.soundResolver().getSymbolSound(symbolId);
        return config != null ? config.getSpecSound() : null;
    }

    @Override
    protected void finishAnimation() {
        // Cancelling the pending timer keeps iterationTask from running after the section has
        // finished.
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }
        stopCurrentAnimation();
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }

}
