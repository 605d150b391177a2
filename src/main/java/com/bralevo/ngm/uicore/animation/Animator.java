/*
 * Runs queued animations frame by frame. add() puts an animation in a pending list. On each
 * paint(), pending animations that are not canceled are started at the current time, moved to the
 * active list and marked ACTIVE, while canceled ones are marked CANCELED. Each active animation is
 * then applied, and it is removed and marked INACTIVE once its remaining time is zero or less.
 * Pausing builds up an offset, so time spent paused is left out of animation time.
 */
package com.bralevo.ngm.uicore.animation;

import java.util.ArrayList;
import java.util.List;

import playn.core.util.Clock;

public class Animator {
	protected List<Animation> _anims = new ArrayList<Animation>();
	protected List<Animation> _nanims = new ArrayList<Animation>();

	private List<Animation> _canims = new ArrayList<Animation>();

	private float pauseOffset = 0;
	private float pauseStart;
	private boolean paused;
	private boolean inReset;

	public void pause() {
		if(!paused)
			paused = true;
	}

	public void resume() {
		if(paused)
			paused = false;
	}

	/**
	 * Update scheduled animations with real delta
	 * and clear list after stop animation.
	 * @param c
	 */
	public void paint(Clock c) {
		if(inReset)
			return;

		float currTime = c.time();
		List<Animation> anims = _anims;
		List<Animation> nanims = _nanims;
		List<Animation> canims = _canims;

		if(paused) {
			// A pauseStart of 0 means no pause time has been recorded yet, so the first paused
			// frame records it.
			if(pauseStart == 0 )
				pauseStart = currTime;

			return;
		}
		
		// On the first frame after resuming, the paused span is added to the offset: paused at
		// 5000 and resumed at 5800 gives +800, so animations see 5000.
		if(pauseStart != 0) {
			pauseOffset += currTime - pauseStart;
			pauseStart = 0;
		}
		
		currTime -= pauseOffset;

		if (!nanims.isEmpty()) {
			for (int i = 0; i < nanims.size(); i++) {
				Animation a = nanims.get(i);
				if(!a._canceled) {
					a.init(currTime);
					a.setState(Animation.State.ACTIVE);
					anims.add(a);
				} else {
					canims.add(a);
				}
			}
			nanims.clear();
			for (int i = 0; i < canims.size(); i++) {
				canims.get(i).setState(Animation.State.CANCELED);
			}
			canims.clear();
		}
		for (int i = 0, size = anims.size(); i < size; i++) {
			Animation a = anims.get(i);
			if (a.apply(this, currTime) <= 0) {
				a.setState(Animation.State.INACTIVE);
				// Stepping i and size back keeps the next element from being skipped after a
				// removal.
				anims.remove(i--);
				size--;
			}
		}
	}

	/**
	 * Unlike reset(), this notifies each state handler with CANCELED.
	 */
	public void clear() {
		for (int i = 0, size = _anims.size(); i < size; i++) {
			_anims.get(i).setState(Animation.State.CANCELED);
		}
		_anims.clear();
		for (int i = 0, size = _nanims.size(); i < size; i++) {
			_nanims.get(i).setState(Animation.State.CANCELED);
		}
		_nanims.clear();
	}

	/**
	 * Clear all operations and animation instances.
	 */
	public void reset() {
		inReset = true;
		_anims.clear();
		_nanims.clear();
		inReset = false;
	}

	public <T extends Animation> T add(T anim) {
		if(inReset)
			return anim;
		// Clearing the flag lets a stopped animation be scheduled again.
		anim._canceled = false;
		_nanims.add(anim);
		return anim;
	}

	/**
	 * Creates and schedules a delay animation.
	 * @param duration pause duration
	 */
	public Animation.Delay delay(float duration) { return add(new Animation.Delay(duration)); }

	public Animation.Action action(Runnable action) { return add(new Animation.Action(action)); }

	/**
	 * @return paused property
	 */
	public boolean isPaused() {
		return paused;
	}
}
