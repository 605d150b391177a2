/*
 * Steps through the round's wins one at a time, showing each win's symbol animations, line frames,
 * side-button state and win panel, then moving on after a timer. startAnimation collects the wins
 * that are animated or framed, optionally starts a whole-reel symbol animation or places
 * highlights over all winning slots, then runs the first step. Each step undoes the previous win
 * through hidePreviousWin, shows the current one, advances curWinIndex and schedules itself again
 * through iterationTask. After the last win the section finishes in auto spin and otherwise starts
 * over. finishAnimation cancels the timer and restores the reels and overlay.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.WinLineEvent;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllSymbolsAnimation;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividualWinAnimation extends WinAnimationSection {

    /**
     * Wins shown in this run; filled in startAnimation and emptied in finishAnimation.
     */
    protected List<RoundWin> wins = new ArrayList<>();
    /**
     * Index of the next win to show; it equals wins.size() once a full cycle has been shown.
     */
    protected int curWinIndex;
    /**
     * Clears timerHandler before stepping, so finishAnimation cancels only a timer that is still
     * pending.
     */
    protected Runnable iterationTask;
    protected Timer.Handle timerHandler;
    /**
     * Animations started for the win on screen; null when no win is shown or when all symbols
     * animate together.
     */
    protected Map<Slot, Widget> animatedSymbols;
    protected List<Slot> hidden;
    protected Sound winSound;
    /**
     * One highlight widget per winning slot, created only when an overlay color is set and symbols
     * are not all animated; removed in finishAnimation.
     */
    protected Map<Slot, Widget> highlightedSymbols = new HashMap<>();
    protected AllSymbolsAnimation symbolsAnimation;
    protected LineWinPanel lineWinPanel;

    public IndividualWinAnimation(IWinAnimatorData data) {
        super(data);
        // isActive is overridden to report true regardless of the win data.
        this.symbolsAnimation = new AllSymbolsAnimation(data) {
            @Override
            public boolean isActive() {
                return true;
            }
        };

        this.lineWinPanel = winData.getUI().getView().lineWin();
        this.iterationTask = new Runnable() {
            @Override
            public void run() {
                timerHandler = null;
                showNextWinning();
            }
        };
    }

    @Override
    public boolean isActive() {
        // Inactive during auto spin when regulations skip line toggling; otherwise active when at
        // least one win is animated or framed.
        return (!SlotGame.state().isAutoSpin() || !SlotGame.regulations().isSkipLineToggle())
                && hasAnimatedWin();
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
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (!win.isAnimated() && !win.isFramed()) continue;
            wins.add(win);
        }
        if (SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            symbolsAnimation.start();
        } else if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            // Highlights the winning slots of every win up front and hides the reel symbols
            // beneath them, so all wins stay marked while each one is animated in turn.
            for (RoundWin win : wins) {
                highlightSymbols(win);
                winData.getUI().getReelsController().hideSymbols(highlightedSymbols.keySet());
            }
        }
        curWinIndex = 0;
        winSound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
        // Runs the first step at once instead of waiting one toggle duration.
        iterationTask.run();
    }

    protected void showNextWinning() {
        // A timer or call arriving while animated is not set does nothing.
        if (!animated) return;
        // With 3 wins, indices 0, 1 and 2 are shown; then the index equals 3. Auto spin ends the
        // section there, and otherwise the cycle restarts at 0.
        if (curWinIndex == wins.size()) {
            if (SlotGame.state().isAutoSpin()) {
                finishAnimation();
                runNext();
                return;
            }
            initNewCycle();
        }
        playToggleSound();
        hidePreviousWin();
        showCurrentWin();
        curWinIndex++;
        if (wins.size() > 0) {
            timerHandler = winData.getUI().getSymbolAnimator().getTimer()
                    .after(getLineToggleDuration(), iterationTask);
        }
    }

    protected void showCurrentWin() {
        RoundWin win = wins.get(curWinIndex);
        if (!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            animatedSymbols = animateWinSymbols(win);
            hidden = winData.getHiddenSlots(animatedSymbols);
            // Deferred with Project.runLater. With an overlay color, it hides the highlights of
            // the animated slots and shows their reel symbols, then hides the symbols covered by
            // the animations.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    if (animatedSymbols != null && SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
                        for (Slot slot : animatedSymbols.keySet()) {
                            // Every animated slot is a winning slot of a collected win, so
                            // highlightSymbols has already stored a widget for it when an overlay
                            // color is set.
                            highlightedSymbols.get(slot).setVisible(false);
                        }
                        winData.getUI().getReelsController().showSymbols(animatedSymbols.keySet());
                    }
                    if (hidden != null) {
                        winData.getUI().getReelsController().hideSymbols(hidden);
                    }
                }
            });
        }
        if (win.getType() == RoundWin.Type.LINE) {
            winData.getUI().getSideButtons().showWinState(win.getLineNumber());
        }
        // Frames appear only when the win data has frames for this win and the line number
        // resolves to a line.
        if (winData.getWinFrames().containsKey(win)) {
            Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
            if (line != null) {
                line.setFrames((Collection) winData.getWinFrames().get(win));
                line.setVisible(true);
            }
        }
        // The panel is shown only for wins that have winning slots.
        if (lineWinPanel != null && (win.getWinningSlots() != null && !win.getWinningSlots().isEmpty())) {
            lineWinPanel.show(winData, win);
        }
        Events.fire(new WinLineEvent(win));
    }

    protected Map<Slot, Widget> animateWinSymbols(RoundWin win) {
        Map<Slot, Widget> animations = new HashMap<Slot, Widget>();
        // Slots without a win animation are left out; the returned map is what hidePreviousWin
        // later stops.
        for (Slot slot : win.getWinningSlots()) {
            Widget animation = winData.getWinAnimations().get(slot);
            if (animation != null) {
                animations.put(slot, animation);
            }
        }
        SymbolAnimator.startAnimations(animations.values());
        return animations;
    }

    protected void highlightSymbols(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            // A slot shared by several wins gets a single highlight widget.
            if (highlightedSymbols.get(slot) == null) {
                Widget symbol = winData.getUI().getSymbolAnimator().getSymbolHighlighting(slot);
                winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(symbol);
                highlightedSymbols.put(slot, symbol);
            }
        }
    }

    /**
     * Reverses showCurrentWin. It shows the symbols hidden under the animations and stops those
     * animations. With an overlay color, it also makes the highlights visible again and hides the
     * reel symbols beneath them, returning to the state set up in startAnimation.
     */
    protected void hidePreviousWin() {
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
            hidden = null;
        }
        if (animatedSymbols != null) {
            SymbolAnimator.stopAnimations(animatedSymbols.values());
            if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
                for (Slot slot : animatedSymbols.keySet()) {
                    highlightedSymbols.get(slot).setVisible(true);
                }
                winData.getUI().getReelsController().hideSymbols(animatedSymbols.keySet());
            }
            animatedSymbols = null;
        }
        winData.getUI().getLinesController().clear();
        winData.getUI().getSideButtons().clear();
    }

    protected void playToggleSound() {
        // The tick plays only when there is more than one win to toggle between.
        if (wins.size() > 1 && getLineToggleSound() != null) {
            getLineToggleSound().play();
        }
    }

    /**
     * Called once every win has been shown outside auto spin; the next step starts again at the
     * first win.
     */
    protected void initNewCycle() {
        curWinIndex = 0;
    }

    protected Sound getLineToggleSound() {
        return SlotSound.Tick;
    }

    protected int getLineToggleDuration() {
        return SlotGame.config().getAnimationsConfig().getLineToggleDuration();
    }

    @Override
    protected void finishAnimation() {
        // Cancelling the pending timer stops iterationTask from showing another win after the
        // section ends.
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
        if (lineWinPanel != null) {
            lineWinPanel.hide();
        }

        // Highlight widgets are detached from their sprite panels, and the map is emptied for the
        // next run.
        for (Widget w : highlightedSymbols.values()) {
            w.removeFromParent();
        }
        highlightedSymbols.clear();

        // Restores any reel symbols still hidden by the highlighting.
        winData.getUI().getReelsController().showAllSymbols();
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }

}
