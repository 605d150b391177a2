/*
 * Shows a reel as a single symbol image stretched over the whole widget, with no moving strip.
 * While spinning, a repeating timer advances the index, and setIndex takes the image from the fake
 * sequence during the spin and from the regular sequence otherwise. stop waits for the rest of the
 * minimum first-reel duration plus the stop delay, then applies the sequence, cancels and shows
 * the stop symbol. cancel ends both timers, clears the foreground opacity and fires STOP. Hide,
 * show and replace act on the one image whatever position they are given.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.collections.Loop;
import com.bralevo.utils.timer.Timer;

import playn.core.Image;

public class TVReelWidget extends AbstractReel {

    /**
     * Base tick in milliseconds, divided by the rotation speed; a speed of 4 changes the symbol
     * every 250 ms.
     */
    private static final float ROLL_DURATION = 1000f;
    protected int index;
    protected boolean spinning;
    /**
     * A single flag for the whole reel; positions are not tracked.
     */
    protected boolean hidden;
    protected Image image;

    protected int minSpinDuration;
    protected Timer.Handle stopTimerHandle;
    protected Timer.Handle spinningTimerHandle;


    @Override
    public void spin(Dir direction, int reelIndex, int startDelay) {
        super.spin(direction, reelIndex, startDelay);
        spinning = true;

        if (getForeground() != null) {
            getForeground().setOpacity(1f);
        }

        minSpinDuration = getRotationConfig().getFirstReelDuration();

        Project.runAfter(startDelay, new Runnable() {
            public void run() {
                // The spin may have been cancelled during the start delay.
                if (spinning) {
                    fireEvent(AnimationEvent.Type.START.getInstance());

                    // Checked again because a START listener may have cancelled the reel.
                    if (spinning) {
                        spinningTimerHandle = Project.runEvery((int)(ROLL_DURATION / getRotationConfig().getSpeed()), new Runnable() {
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
        // Minimum spin time still owed since spinStartTime, floored at 0; a 2000 ms minimum, 500
        // ms elapsed and a 300 ms delay stop the reel after 1800 ms.
        int timeLeft = minSpinDuration - (int)(Project.now() - spinStartTime);
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        int timeToStop = timeLeft + stopDelay;
        stopTimerHandle = Project.runAfter(timeToStop, new Runnable() {
            public void run() {
                if (spinning) {
                    applySequence();
                    fireEvent(ReelRollBackEvent.getInstance());
                    // cancel clears spinning before setIndex, so the stop symbol comes from the
                    // regular sequence rather than the fake one.
                    cancel();
                    setIndex(reelStopIndex);
                }
            }
        });
    }

    @Override
    public void stop(int stopIndex, int stopDelay, int anticipationDuration) {
        // The anticipation duration is ignored, and the reel stops as it would without one.
        stop(stopIndex, stopDelay, false);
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
                getForeground().setOpacity(0f);
            }
            fireEvent(AnimationEvent.Type.STOP.getInstance());
        }
    }

    @Override
    public void quickStop(int stopIndex) {
        applySequence();
        cancel(stopIndex);
    }

    @Override
    public void hideSymbol(int position) {
        hidden = true;
    }

    @Override
    public void showSymbol(int position) {
        hidden = false;
    }

    @Override
    public void replaceSymbol(int pos, int symbolId) {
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
        // Fake symbols are used only while spinning and only when a fake sequence exists.
        if (spinning && fakeSequence != null) {
            image = getSymbolSlice(Loop.get(index, fakeSequence)).getImage();
        } else {
            image = getSymbolSlice(Loop.get(index, sequence)).getImage();
        }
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
