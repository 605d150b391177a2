/*
 * Feeds the PlayN clock source with the time passed since the previous tick, counting from the
 * tick current when the handler was built.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.project.Project;

import playn.core.util.Clock;

public abstract class AbstractTickHandler implements Project.TickHandler {

	protected Clock.Source clock = new Clock.Source(30);
	protected int lastElapsed = Project.currentTick();

	@Override
	public void tick(int elapsed) {
		clock.update(elapsed - lastElapsed);
		lastElapsed = elapsed;
	}
}
