/*
 * After the base tick advances the clock, each tick pushes the clock's time into a synthetic
 * timer; reset goes only to the timer and leaves the clock untouched.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

public class TimerTickHandler extends AbstractTickHandler {

    protected SyntheticTimer timer = new SyntheticTimer();

    @Override
    public void tick(int elapsed) {
        super.tick(elapsed);
        timer.update(clock.time());
    }

    public void reset() {
        timer.reset();
    }

    public SyntheticTimer getTimer() {
        return timer;
    }
}
