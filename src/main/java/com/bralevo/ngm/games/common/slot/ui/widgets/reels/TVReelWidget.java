/*
 * Shows a reel as one symbol image that is swapped in place rather than scrolled. spin marks the
 * reel spinning, shows the foreground and, after the start delay, fires START and steps index on a
 * repeating timer. stop schedules the landing no earlier than the minimum spin time, and cancel
 * ends both timers, hides the foreground and fires STOP. All timer callbacks check the shared
 * spinning flag, so once cancel has run, pending callbacks do nothing.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.collections.Loop;
import com.bralevo.utils.timer.Timer;

import playn.core.Image;

public class TVReelWidget extends AbstractReel {

    private static final float ROLL_DURATION = 1000f;

    protected int index;
    protected Image image;

    protected boolean spinning;
    protected boolean hidden;

    protected int minSpinDuration;
    protected Timer.Handle spinningTimerHandle;
    protected Timer.Handle stopTimerHandle;

    @Override
    public void spin(Dir direction, final int reelIndex, final int startDelay) {
        super.spin(direction, reelIndex, startDelay);
        spinning = true;

        if (getForeground() != null) {
            getForeground().setOpacity(1);
        }

        // This is the minimum time the reel must spin before stop may land it; stop measures it
        // against spinStartTime.
        minSpinDuration = getRotationConfig().getFirstReelDuration();

        Project.runAfter(startDelay, new Runnable() {
            @Override
            public void run() {
                if (spinning) {
                    fireEvent(AnimationEvent.Type.START.getInstance());
                    // Checked again because a START listener may have called cancel; without this
                    // check the roll timer would start on a stopped reel.
                    if (spinning) {
                        // The reel takes one step per ROLL_DURATION divided by speed, e.g. speed 2
                        // shows a new symbol every 500 ms.
                        spinningTimerHandle = Project.runEvery((int) (ROLL_DURATION / getRotationConfig().getSpeed()), new Runnable() {
                            @Override
                            public void run() {
                                setIndex(++index);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void stop(final int reelStopIndex, int stopDelay, boolean anticipation) {
        // E.g. a 2000 ms minimum with 1500 ms already spun leaves 500 ms, and a stopDelay of 300
        // lands the reel after 800 ms; once the minimum has passed, only stopDelay counts.
        int timeLeft = minSpinDuration - (int) (Project.now() - spinStartTime);
        if (timeLeft < 0) {
            timeLeft = 0;
        }

        int timeToStop = timeLeft + stopDelay;

        stopTimerHandle = Project.runAfter(timeToStop, new Runnable() {
            @Override
            public void run() {
                if (spinning) {
                    applySequence();
                    fireEvent(ReelRollBackEvent.getInstance());
                    // cancel runs before setIndex so the roll timer is gone and cannot step past
                    // the stop index.
                    cancel();
                    setIndex(reelStopIndex);
                }
            }
        });

    }

    @Override
    public void cancel() {
        if (spinning) {
            spinning = false;
            if (spinningTimerHandle != null) {
                spinningTimerHandle.cancel();
            }
            if (stopTimerHandle != null) {
                stopTimerHandle.cancel();
            }
            if (getForeground() != null) {
                getForeground().setOpacity(0);
            }
            fireEvent(AnimationEvent.Type.STOP.getInstance());
        }

    }

    @Override
    public void hideSymbol(int position) {
        // Only one image is drawn, so position is ignored and the whole reel is hidden.
        hidden = true;
    }

    @Override
    public void showSymbol(int position) {
        hidden = false;
    }

    @Override
    public void replaceSymbol(int pos, int symbolId) {
        // Changes the shown image without moving index, so the next roll step or setIndex replaces
        // it.
        image = getSymbolSlice(symbolId).getImage();
    }

    @Override
    public void showAllSymbols() {
        hidden = false;
    }

    @Override
    public boolean isSpinning() {
        return spinning;
    }

    @Override
    public boolean isCanBlur() {
        return isSpinning();
    }

    @Override
    public void setIndex(int reelStopIndex) {
        index = reelStopIndex;
        // index keeps growing while rolling and is passed to Loop.get with sequence to pick the
        // symbol id.
        image = getSymbolSlice(Loop.get(index, sequence)).getImage();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void paintSymbols(G2D g2d) {
        if (!hidden) {
            g2d.drawImage(image, 0, 0, width(), height());
        }
    }
}
