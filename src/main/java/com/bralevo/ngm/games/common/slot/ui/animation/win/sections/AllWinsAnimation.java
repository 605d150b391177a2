/*
 * Shows all round wins together for a fixed duration, then clears them and moves on.
 * startAnimation first collects data through processWin for each win: line numbers, frames of
 * paying framed wins, and optional symbol highlights. It then applies the frames, the lines and
 * the overlay highlights, in that order. Last, it schedules finishAnimation and runNext after
 * getDuration. Because finishAnimation cancels a pending timer, finishing early also drops that
 * scheduled continuation.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AllWinsAnimation extends WinAnimationSection {

    protected Collection<Rectangle> frames = new HashSet<>();
    /**
     * Line numbers to show. Number 0 is added when frames are drawn.
     */
    protected List<Integer> lineNumbers = new ArrayList<>();
    /**
     * Highlight widget per slot, used to avoid duplicates and to remove them all on finish.
     */
    protected Map<Slot, Widget> symbols = new HashMap<>();

    /**
     * The pending finish timer, or null when none is scheduled.
     */
    private Timer.Handle timerHandler;

    public AllWinsAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            processWin(win);
        }

        processFrames();
        processLines();
        processSymbols();

        timerHandler = Project.runAfter(getDuration(), new Runnable() {

            @Override
            public void run() {
                // Cleared first so that finishAnimation does not try to cancel the timer that is
                // already firing.
                timerHandler = null;
                finishAnimation();
                runNext();
            }
        });
    }

    protected void processWin(RoundWin win) {
        // Line wins add only their line number. Other wins add frames only when they paid
        // something and have frames prepared in the data.
        if (win.getType() == RoundWin.Type.LINE) {
            lineNumbers.add(win.getLineNumber());
        } else if (win.getWin() > 0 && winData.getWinFrames().get(win) != null) {
            frames.addAll(winData.getWinFrames().get(win));
        }

        // highlight symbols part
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            // Highlights are created only when a reels overlay color is configured.
            highlightSymbols(win);
        }
    }

    protected void processFrames() {
        if (!frames.isEmpty() && winData.getUI().getLinesController().getLine(0) != null) {
            lineNumbers.add(0);
            winData.getUI().getLinesController().getLine(0).setFrames(new ArrayList<>(frames));
        }
    }

    protected void processLines() {
        winData.getUI().getLinesController().showLines(lineNumbers);
        winData.getUI().getSideButtons().showWinState(lineNumbers);
    }

    protected void processSymbols() {
        // highlight symbols part
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            // The overlay is applied, and the reel symbols at highlighted slots are hidden. This
            // leaves the highlight widgets in the sprite place panels as the visible symbols.
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
            winData.getUI().getReelsController().hideSymbols(symbols.keySet());
        }
    }

    protected void highlightSymbols(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            // A slot shared by several wins gets only one highlight widget.
            if (symbols.get(slot) == null) {
                Widget symbol = winData.getUI().getSymbolAnimator().getSymbolHighlighting(slot);
                winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(symbol);
                symbols.put(slot, symbol);

            }
        }
    }

    protected int getDuration() {
        return SlotGame.config().getAnimationsConfig().getAllLinesDuration();
    }

    @Override
    protected void finishAnimation() {
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        winData.getUI().getSideButtons().cancelAnimation();
        winData.getUI().getLinesController().clear();

        // highlight symbols part
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            // Undoes processSymbols: the overlay is removed, the hidden symbols are shown, and the
            // highlight widgets are detached.
            winData.getUI().setReelsOverlayColor(null);
            winData.getUI().getReelsController().showSymbols(symbols.keySet());

            for (Widget w : symbols.values()) {
                w.removeFromParent();
            }
            symbols.clear();
        }

        // Emptied so that the next start does not add onto this run's lines and frames.
        lineNumbers.clear();
        frames.clear();

        super.finishAnimation();
    }

}
