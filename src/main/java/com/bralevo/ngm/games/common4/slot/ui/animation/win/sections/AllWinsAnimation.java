/*
 * Displays every win of a spin at once for a configured time. startAnimation feeds each round win
 * to processWin, which gathers line numbers, win frames and highlighted symbols into the shared
 * fields. processFrames, processLines and processSymbols then push these to the UI, and a timer
 * ends the section and starts the next one. finishAnimation undoes all UI changes and empties the
 * fields, so the next start begins clean. Subclasses narrow it by overriding processWin,
 * highlightSymbols or getDuration.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AllWinsAnimation extends WinAnimationSection {

    /**
     * This is a set, so a frame shared by several wins is added once, as judged by Rectangle
     * equality.
     */
    protected Collection<Rectangle> frames = new HashSet<>();
    protected List<Integer> lineNumbers = new ArrayList<>();

    /**
     * Keyed by slot, so a slot in several wins gets a single highlight widget.
     */
    protected Map<Slot, Widget> symbols = new HashMap<>();

    private Timer.Handle timerHandler;

    public AllWinsAnimation(IWinAnimatorData winData) {
        super(winData);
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

        int duration = getDuration();
        // A negative duration starts no timer, and the section then stays shown until
        // finishAnimation is called some other way.
        if (duration >= 0) {
            timerHandler = winData.getUI().getSymbolAnimator().getTimer().after(duration, new Runnable() {
                @Override
                public void run() {
                    // Cleared first so that finishAnimation does not cancel the timer that is
                    // already firing.
                    timerHandler= null;
                    finishAnimation();
                    runNext();
                }
            });
        }
    }

    protected void processWin(RoundWin win) {
        // Line wins are drawn by line number. Any other type with a positive amount shows its
        // precomputed frames.
        if (win.getType() == RoundWin.Type.LINE) {
            lineNumbers.add(win.getLineNumber());
        } else {
            if (win.getWin() > 0 && winData.getWinFrames().get(win) != null) {
                frames.addAll(winData.getWinFrames().get(win));
            }
        }

        // Symbol highlights are built only when a reels overlay colour is configured, matching the
        // dimming in processSymbols.
        if(SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            highlightSymbols(win);
        }
    }

    protected void processSymbols() {
        if(SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
            // The original reel symbols under the highlight widgets are hidden.
            winData.getUI().getReelsController().hideSymbols(symbols.keySet());
        }
    }

    protected void processFrames() {
        if (!frames.isEmpty()) {
            if (winData.getUI().getLinesController().getLine(0) != null) {
                lineNumbers.add(0);
                winData.getUI().getLinesController().getLine(0).setFrames(frames);
            }
        }
    }

    protected void processLines() {
        winData.getUI().getLinesController().showLines(lineNumbers);
        winData.getUI().getSideButtons().showWinState(lineNumbers);
    }

    protected void highlightSymbols(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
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
        if(timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        winData.getUI().getSideButtons().clear();
        winData.getUI().getLinesController().clear();

        if(SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
            winData.getUI().getReelsController().showSymbols(symbols.keySet());

            for (Widget w : symbols.values()) {
                w.removeFromParent();
            }
            symbols.clear();
        }

        lineNumbers.clear();
        frames.clear();

        super.finishAnimation();
    }
}
