/*
 * Extends the base tick handler so that each tick also advances a SyntheticTimer to the inherited
 * clock's current time. reset and getTimer expose that timer.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

public class TimerTickHandler extends AbstractTickHandler {

    protected SyntheticTimer timer = new SyntheticTimer();

    public TimerTickHandler() {
        super();
    }

    @Override
    public void tick(int delta) {
        super.tick(delta);
        timer.update(clock.time());
    }

    public void reset() {
        timer.reset();
    }

    public SyntheticTimer getTimer() {
        return timer;
    }
}
