/*
 * Cycles through the round's animated or framed wins one at a time on a timer, showing each win's
 * symbol animations, side-button line state, symbol frames and line win panel, then hiding them
 * before the next one. startAnimation collects the wins and runs the iteration task directly. Each
 * run of showNextWinning shows one win and schedules the same task again through Project.runAfter,
 * so the chain goes on until finishAnimation cancels the pending handle or animated turns false.
 * At the end of the first pass the toggle-cycle callback fires, and outside repeat mode the next
 * section is started. Later passes use the regular or free-spins toggle duration.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Series of animations for winnings with ToggleCycleSection
 * including symbols animation, frames around symbols and win lines.
 * Section is stopped in @finishAnimation.
 * Section is started in @startAnimation.
 */
public class WinLineAnimation extends ToggleCycleSection {

    /**
     * Parallel section that animates every winning symbol at once; its isActive override allows it
     * only when the config enables all-symbol animation, win animations exist, turbo is on and the
     * win is not big.
     */
    protected WinAnimationSection symbolsAnimation;
    protected LineWinPanel lineWinPanel;


    /**
     * Index of the next entry in wins to show; showNextWinning advances it after each show and
     * sets it back to 0 when it reaches wins.size().
     */
    protected int curWinIndex;
    protected List<RoundWin> wins;

    /**
     * Widgets started for the win on screen, keyed by slot; hidePreviousWin stops and hides them
     * and then sets this to null.
     */
    protected Map<Slot, Widget> animatedSymbols;
    /**
     * Reel slots hidden behind the current win's animations; hidePreviousWin shows them again.
     */
    protected List<Slot> hidden;
    /**
     * True during the first pass over wins; it selects the toggle duration, silences the tick
     * sound and makes the end of the pass run the callback.
     */
    protected boolean firstCycle;

    /**
     * Pending timer for the next toggle step; the task clears it when it fires and finishAnimation
     * cancels it.
     */
    protected Timer.Handle timerHandler;
    protected Runnable iterationTask;

    public WinLineAnimation(IWinAnimatorData winData) {
        super(winData);
        symbolsAnimation = new AllSymbolsAnimation(winData) {
            @Override
            public boolean isActive() {
                return SlotGame.config().getAnimationsConfig().isAnimateAllSymbols() &&
                      winData.getWinAnimations().size() > 0 &&
                      SlotGame.settings().isTurbo() && !winData.isBigWin();
            }
        };
        lineWinPanel = winData.getUI().getView().lineWin();

        wins = new ArrayList<>();

        // One task object is reused for every step; clearing timerHandler before showing the next
        // win means finishAnimation never cancels a timer that has already fired.
        iterationTask = new Runnable() {
            @Override
            public void run() {
                timerHandler = null;
                showNextWinning();
            }
        };
    }

    @Override
    public boolean isActive() {
        // Example: a turbo spin without a big win outside repeat mode is inactive; in repeat mode
        // with a total win above 0 but no animated or framed wins it is still active, so the
        // amount can be shown with nothing animated.
        boolean active;
        boolean isRepeat = isRepeat();
        boolean hasWinAnim = hasAnimatedWin();

        boolean isTurboMode = SlotGame.settings().isTurbo() && !winData.isBigWin();

        active = (isRepeat || !isTurboMode) // a turbo spin is played only in repeat mode
              && (hasWinAnim // should have some animations to play
                  || (isRepeat && winData.getSpinResult().getTotalWin() > 0) // or in repeat mode win amount can be provided without
        // displaying winning elements
        );

        // The callback fires here whenever no non-turbo animated pass will fire it at the end of
        // its first cycle, e.g. a repeat-mode turbo spin with animated wins gets it now because
        // startAnimation then sets firstCycle to false.
        if (!(active && hasWinAnim && !isTurboMode)) {
            runToggleCycleCallback();
        }

        return active;
    }

    /**
     * Stops at the first animated or framed win; an empty win list gives false.
     */
    protected boolean hasAnimatedWin() {
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.isAnimated() || win.isFramed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        // With no animated or framed wins nothing is collected or scheduled, so no timer is
        // pending.
        if (hasAnimatedWin()) {
            if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
                winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
            }

            symbolsAnimation.start();

            for (RoundWin win : winData.getSpinResult().getRoundWins()) {
                if (!win.isAnimated() && !win.isFramed()) {
                    continue;
                }
                wins.add(win);
            }

            // A turbo spin that is not a big win skips the first-pass handling and uses the
            // regular toggle duration and tick sound from the start.
            firstCycle = !SlotGame.settings().isTurbo() || winData.isBigWin();
            curWinIndex = 0;

            // Runs the first step synchronously instead of waiting one toggle duration.
            iterationTask.run();
        }
    }

    protected void showNextWinning() {
        // A timer that fires after the section has stopped ends here without showing anything.
        if (!animated) {
            return;  // do nothing, if animation already stopped
        }

        // End of a pass. Example: with 3 wins, after index 2 is shown the index is 3; the next run
        // fires the callback on the first pass, calls runNext outside repeat mode (which may stop
        // this section), then starts again at 0.
        if (curWinIndex == wins.size()) {
            if (firstCycle) {
                runToggleCycleCallback();
                if (!isRepeat()) {
                    runNext();
                    if (!animated) {
                        return; // stop sequence
                    }
                }
                firstCycle = false;
            }
            initNewLineToggleCycle();
        }

        // The previous win's widgets are hidden and its reel slots restored before the current win
        // hides its own slots.
        playLineToggleSound();

        hidePreviousWin();
        showCurrentWin();
        curWinIndex++;

        // The step reschedules itself; the chain ends only through the animated check or a
        // cancelled handle.
        timerHandler = Project.runAfter(getLineToggleDuration(), iterationTask);

    }

    protected void showCurrentWin() {
        RoundWin win = wins.get(curWinIndex);

        // When the config animates all symbols together, per-win symbol animation and slot hiding
        // are skipped.
        if (!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            animatedSymbols = animateWinSymbols(win);
            if (SlotGame.config().isHideAnimatedSymbols()) {
                hidden = winData.getHiddenSlots(animatedSymbols);
                winData.getUI().getReelsController().hideSymbols(hidden);
            }
        }

        if (win.getType() == RoundWin.Type.LINE) {
            winData.getUI().getSideButtons().showWinState(win.getLineNumber());
        }

        // Frames appear only for wins with an entry in getWinFrames whose line number resolves to
        // a line.
        if (winData.getWinFrames().containsKey(win)) {
            Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
            if (line != null) {
                line.setFrames(winData.getWinFrames().get(win));
                line.setVisible(true);
            }
        }

        if (win.getWinningSlots() != null && !win.getWinningSlots().isEmpty()) {
            lineWinPanel.show(winData, win);
        }
    }

    /**
     * Slots without an entry in getWinAnimations are left out, so the map can be smaller than the
     * win's winning slots.
     */
    protected Map<Slot, Widget> animateWinSymbols(RoundWin win) {
        Map<Slot, Widget> animations = new HashMap<>();
        for (Slot slot : win.getWinningSlots()) {
            Widget animation = winData.getWinAnimations().get(slot);
            if (animation != null) {
                animateSymbol(animation);
                animations.put(slot, animation);
            }
        }
        return animations;
    }

    protected void animateSymbol(Widget animation) {
        animation.setVisible(true);
        animation.repeatAnimation();
    }

    /**
     * Null state is skipped, so this also works before any win has been shown; side-button
     * animation and lines are cleared on every call.
     */
    protected void hidePreviousWin () {
        if (animatedSymbols != null) {
            for (Widget widget : animatedSymbols.values()) {
                widget.setVisible(false);
                widget.stopAnimation();
            }
            animatedSymbols = null;
        }
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
        }
        winData.getUI().getSideButtons().cancelAnimation();
        winData.getUI().getLinesController().clear();
    }

    protected void playLineToggleSound() {
        // The tick plays only when there are at least two wins to toggle between and the first
        // pass is over.
        if (wins.size() > 1 && !firstCycle) {
            getLineToggleSound().play(Sound.IF_POOL_INACTIVE);
        }
    }

    /**
     * Repeat mode means the game is neither before a feature nor inside any feature.
     */
    public boolean isRepeat() {
        return !winData.getGameState().isBeforeFeature() && !winData.getGameState().isAnyFeature();
    }

    protected void initNewLineToggleCycle() {
        curWinIndex = 0;
    }

    protected Sound getLineToggleSound() {
        return SlotSound.Tick;
    }

    /**
     * Example on the first pass with matching enabled: a 3000 ms tickup and 4 wins give 750 ms per
     * win; otherwise the fast duration is used, and later passes take the free-spins or regular
     * duration.
     */
    protected int getLineToggleDuration() {
        int lineToggleDuration;
        if (firstCycle) {
            if (SlotGame.config().getAnimationsConfig().isMatchToggleDurToWinSound()) {
                Sound winSound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
                int tickupDuration = winData.getUI().getWinPanel().getTickupDuration(winSound);
                lineToggleDuration = tickupDuration / wins.size();
            } else {
                lineToggleDuration = SlotGame.config().getAnimationsConfig().getFastLineToggleDuration();
            }
        } else {
            lineToggleDuration = winData.getGameState().isFreeSpins() ?
                                 SlotGame.config().getAnimationsConfig().getLineToggleInFG() :
                                 SlotGame.config().getAnimationsConfig().getLineToggleDuration();
        }
        return lineToggleDuration;
    }

    @Override
    protected void finishAnimation() {
        // The timer is cancelled before hiding, so no queued step can show a win again after
        // teardown; clearing wins lets the next start collect afresh.
        symbolsAnimation.stop();

        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        Sound lineToggleSound = getLineToggleSound();
        if (lineToggleSound != null) {
            lineToggleSound.stop();
        }
        hidePreviousWin();
        wins.clear();

        lineWinPanel.hide();

        // The overlay is reset only when one is configured, matching the check in startAnimation.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }
}
