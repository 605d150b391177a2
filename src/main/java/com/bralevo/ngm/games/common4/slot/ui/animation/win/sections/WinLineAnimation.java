/*
 * Cycles through the spin's animated or framed round wins, showing one at a time. Each win gets
 * symbol animations, side button state, line frames, the line win panel and a WinLineEvent.
 * startAnimation collects the wins and runs iterationTask, whose showNextWinning hides the
 * previous win, shows the current one and schedules the next step on the symbol animator's timer.
 * Outside turbo, the first full pass uses its own toggle duration. At the end of that pass the
 * toggle-cycle callback fires, and during auto spin control passes to the next section. Cycling
 * continues for as long as the section stays animated. finishAnimation cancels the timer and
 * undoes all visible state.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.WinLineEvent;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinLineAnimation extends ToggleCycleSection {

    /**
     * Widgets of the win on screen. It stays null when the config animates all symbols at once.
     */
    protected Map<Slot, Widget> animatedSymbols;
    protected List<Slot> hidden;
    /**
     * Filled by startAnimation, which only appends, so it relies on finishAnimation to clear it.
     */
    protected List<RoundWin> wins;
    protected int curWinIndex;
    /**
     * True during the first pass through the wins when not in turbo mode.
     */
    protected boolean firstCycle;

    /**
     * While this sound is still playing, the tick played between wins is left out.
     */
    protected Sound winSound;

    protected LineWinPanel lineWinPanel;

    protected WinAnimationSection symbolsAnimation;

    protected Timer.Handle timerHandler;

    protected Runnable iterationTask;

    public WinLineAnimation(IWinAnimatorData data) {
        super(data);

        // Active only in turbo mode, with the animate-all-symbols config on and at least one win
        // animation. It starts and stops together with this section.
        symbolsAnimation = new AllSymbolsAnimation(data) {

            @Override
            public boolean isActive() {
                return SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()
                        && winData.getWinAnimations().size() > 0
                        && winData.isTurbo();
            }
        };

        // May be null; every use checks for that.
        lineWinPanel = winData.getUI().getView().lineWin();

        wins = new ArrayList<>();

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
        boolean repeat = isRepeat();
        boolean animatedWin = hasAnimatedWin();
        boolean turbo = winData.isTurbo();
        // The section needs an animated or framed win. In turbo mode it also needs repeat, which
        // holds whenever auto spin is off.
        return animatedWin && (repeat || !turbo);
    }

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

        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }

        symbolsAnimation.start();

        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.isAnimated() || win.isFramed()) {
                wins.add(win);
            }
        }

        // In turbo mode the first pass is treated as already over, so the callback fires straight
        // away.
        firstCycle = !winData.isTurbo();
        curWinIndex = 0;

        // Cached so playLineToggleSound can check whether it is still playing.
        winSound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());

        if (!firstCycle) {
            runToggleCycleCallback();
        }

        iterationTask.run();
    }

    protected void showNextWinning() {
        if (animated) {
            // Reached at the end of a full pass through the wins.
            if (curWinIndex == wins.size()) {
                if (firstCycle) {
                    firstCycle = false;
                    runToggleCycleCallback();
                    // During auto spin the next section starts here. If runNext has ended this
                    // section, the method returns; otherwise the wins keep cycling.
                    if (!isRepeat()) {
                        runNext();
                        if (!animated) {
                            return;
                        }
                    }
                }
                // Wraps back to the first win for another pass.
                initNewLineToggleCycle();
            }

            playLineToggleSound();

            hidePreviousWin();

            showCurrentWin();

            curWinIndex++;

            timerHandler = winData.getUI().getSymbolAnimator().getTimer().after(getLineToggleDuration(), iterationTask);
        }
    }

    protected void showCurrentWin() {
        RoundWin win = wins.get(curWinIndex);

        // When all symbols are animated together by symbolsAnimation, per-win symbol animations
        // are skipped.
        if (!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {

            animatedSymbols = getWinSymbols(win);
            hidden = winData.getHiddenSlots(animatedSymbols);
            SymbolAnimator.startAnimations(animatedSymbols.values(), new AnimationHandler() {

                @Override
                public void onStart() {
                    if (hidden != null) {
                        winData.getUI().getReelsController().hideSymbols(hidden);
                    }
                }
            });
        }

        showWin(win);
    }

    protected void showWin(RoundWin win) {
        // The side button state is shown only for LINE wins.
        if (win.getType() == RoundWin.Type.LINE) {
            winData.getUI().getSideButtons().showWinState(win.getLineNumber());
        }

        // Frames are drawn only for wins that have a frame entry and an existing line.
        if (winData.getWinFrames().containsKey(win)) {
            Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
            if (line != null) {
                line.setFrames((Collection) winData.getWinFrames().get(win));
                line.setVisible(true);
            }
        }

        // The panel is shown only for wins that have at least one winning slot.
        if (lineWinPanel != null && win.getWinningSlots() != null && !win.getWinningSlots().isEmpty()) {
            lineWinPanel.show(winData, win);
        }

        Events.fire(new WinLineEvent(win));
    }

    /**
     * Slots without a win animation are left out, so the map may be empty.
     */
    protected Map<Slot, Widget> getWinSymbols(RoundWin win) {
        Map<Slot, Widget> animations = new HashMap<>();
        for (Slot slot : win.getWinningSlots()) {
            Widget animation = winData.getWinAnimations().get(slot);
            if (animation != null) {
                animations.put(slot, animation);
            }
        }
        return animations;
    }

    /**
     * Besides undoing the symbol state, this clears the side buttons and lines on every step.
     */
    protected void hidePreviousWin() {
        if (animatedSymbols != null) {
            SymbolAnimator.stopAnimations(animatedSymbols.values());
            animatedSymbols = null;
        }
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
            hidden = null;
        }
        winData.getUI().getSideButtons().clear();
        winData.getUI().getLinesController().clear();
    }

    protected void playLineToggleSound() {
        // No tick is played for a single win, or while the win sound is still playing.
        if (wins.size() > 1) {
            if (winSound == null || !winSound.isPlaying()) {
                getLineToggleSound().play();
            }
        }
    }

    public boolean isRepeat() {
        return !SlotGame.state().isAutoSpin();
    }

    protected void initNewLineToggleCycle() {
        curWinIndex = 0;
    }

    protected Sound getLineToggleSound() {
        return SlotSound.Tick;
    }

    /**
     * For example, with matching enabled, a tick-up of 3000 ms and 4 wins give 750 ms per win, so
     * the first pass ends with the tick-up. Integer division truncates the result. Later passes
     * use the free-spin or normal toggle duration.
     */
    protected int getLineToggleDuration() {

        int i;
        if (firstCycle) {
            if (SlotGame.config().getAnimationsConfig().isMatchToggleDurToWinSound()) {
                Sound winSound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());
                int tickupDuration = winData.getUI().getWinPanel().getTickupDuration(winSound);
                i = tickupDuration / wins.size();
            } else {
                i = SlotGame.config().getAnimationsConfig().getFastLineToggleDuration();
            }
        } else {
            i = SlotGame.state().isFreeSpins() ? SlotGame.config().getAnimationsConfig().getLineToggleInFG()
                    : SlotGame.config().getAnimationsConfig().getLineToggleDuration();
        }

        return i;
    }

    @Override
    protected void finishAnimation() {
        // Fires the callback if the first pass was cut short, so each start fires it exactly once.
        if (firstCycle) {
            runToggleCycleCallback();
        }

        symbolsAnimation.stop();
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        Sound toggleSound = getLineToggleSound();
        if (toggleSound != null) {
            toggleSound.stop();
        }

        hidePreviousWin();

        // Cleared so the next startAnimation, which appends, starts from an empty list.
        wins.clear();

        if (lineWinPanel != null) {
            lineWinPanel.hide();
        }

        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }

        // The superclass finish runs last, after all local cleanup.
        super.finishAnimation();
    }
}
