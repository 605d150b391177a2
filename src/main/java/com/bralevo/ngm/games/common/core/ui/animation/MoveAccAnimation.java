/*
 * Moves a value under constant acceleration from a start value toward an upper limit.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class MoveAccAnimation extends Animation {
	
	protected Value target;
	protected float from, to, speed, acc;
	
	public MoveAccAnimation(Value target) {
		this.target = target;
	}

	@Override
	protected float apply(float time) {
		// Measures time from the animation's start, so position = from + speed*t + acc*t²/2.
		// Values above `to` are clamped to it. The method returns 0 once the limit is reached and
		// 1 before that.
		time -= _start;
		float dest = from + speed * time + time * time / 2f * acc;
		if (dest > to) { 
			dest = to;
		}
		target.set(dest);
		return dest == to ? 0 : 1;
	}
	
	public MoveAccAnimation from(float from) {
		this.from = from;
		return this;
	}
	
	public MoveAccAnimation to(float to) {
		this.to = to;
		return this;
	}
	
	public MoveAccAnimation speed(float speed) {
		this.speed = speed;
		return this;
	}
	
	public MoveAccAnimation acc(float acc) {
		this.acc = acc;
		return this;
	}
}
