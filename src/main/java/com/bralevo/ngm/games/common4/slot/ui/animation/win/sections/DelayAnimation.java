/*
 * Waits a fixed duration on the symbol animator's timer and then hands over to the next section.
 * Finishing early cancels the pending timer.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.utils.timer.Timer;

public class DelayAnimation extends WinAnimationSection {

    private Timer.Handle timerHandler = null;

    private int duration;

    public DelayAnimation(IWinAnimatorData winData, int duration) {
        super(winData);

        this.duration = duration;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        timerHandler = winData.getUI().getSymbolAnimator().getTimer().after(duration, new Runnable() {
            @Override
            public void run() {
                // Cleared before finishAnimation so that it does not cancel the timer now running
                // this callback.
                timerHandler= null;
                finishAnimation();
                runNext();
            }
        });
    }

    @Override
    protected void finishAnimation() {
        // Non-null only while the wait is still pending, as when finishAnimation is called before
        // the timer fires.
        if(timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        super.finishAnimation();
    }
}
