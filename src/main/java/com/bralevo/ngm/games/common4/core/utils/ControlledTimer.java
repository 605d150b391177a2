/*
 * A SyntheticTimer driven by a PlayN clock that can be paused. pauseOffset sums all paused time,
 * and update passes the parent the given time minus that offset, so the timer's time does not move
 * across a pause.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

import playn.core.util.Clock;

public class ControlledTimer extends SyntheticTimer {

	protected Clock clock;

	protected double pauseOffset;
	protected double pauseStart;
	protected boolean paused;

	public ControlledTimer(Clock clock) {
		super(clock.time());
		this.clock = clock;
	}

	@Override
	public double now() {
		return clock.time();
	}

	@Override
	public void update(double now) {
		// Updates that arrive while paused are dropped.
		if (!paused) {
			super.update(now - pauseOffset);
		}
	}

	public void pause() {
		if (!paused) {
			paused = true;
			pauseStart = now();
		}
	}

	public void resume() {
		if (paused) {
			paused = false;
			pauseOffset += now() - pauseStart;
		}
	}

	public boolean isPaused() {
		return paused;
	}

}
