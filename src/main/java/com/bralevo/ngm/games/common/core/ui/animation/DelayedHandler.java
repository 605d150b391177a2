/*
 * Animation end handler that ignores the first skipCount ends and calls onFinish on the next one,
 * then starts counting again.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class DelayedHandler extends AnimationHandler implements Runnable {

	private int count, skipCount;

	public DelayedHandler(int skipCount) {
		this.skipCount = skipCount;
	}

	public void reset() {
		count = 0;
	}

	@Override
	public void run() {
		// With skipCount 2, calls one and two are skipped and the third fires. The count resets
		// before onFinish runs.
		if (skipCount <= count++) {
			reset();
			onFinish();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onEnd() {
		run();
	}

	public abstract void onFinish();

}
