/*
 * Section that is always active. It waits a fixed duration, then finishes and runs the next
 * section.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

public class DelayAnimation extends WinAnimationSection {

    private Timer.Handle timerHandler = null;

    private int duration;

    public DelayAnimation(IWinAnimatorData data, int duration) {
        super(data);
        this.duration = duration;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        timerHandler = Project.runAfter(duration, new Runnable() {
            @Override
            public void run() {
                // Cleared before finishing so that finishAnimation does not cancel the timer that
                // is already running.
                timerHandler = null;
                finishAnimation();
                runNext();
            }
        });
    }

    @Override
    protected void finishAnimation() {
        // When finished early, the pending timer is cancelled, so its runNext call never happens.
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }

        super.finishAnimation();
    }

}
