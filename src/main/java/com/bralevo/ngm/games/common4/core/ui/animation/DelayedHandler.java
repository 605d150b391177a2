/*
 * Counts end events and calls onFinish only on every (skipCount+1)-th one, then restarts the
 * count. With skipCount 2, the third onEnd or run fires onFinish. Subclasses supply onFinish; the
 * no-arg constructor leaves skipCount at 0, so every call fires.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class DelayedHandler extends AnimationHandler implements Runnable {

    private int skipCount;
    private int count;

    public DelayedHandler() {
    }
    public DelayedHandler(int skipCount) {
        init(skipCount);
    }

    public void reset() {
        count = 0;
    }

    public void init(int skipCount) {
        this.skipCount = skipCount;
        reset();
    }

    @Override
    public void run() {
        // The post-increment compares before counting: with skipCount 1, the first call tests 1<=0
        // (false) and the second tests 1<=1 (true).
        if (this.skipCount <= count++) {
            reset();
            onFinish();
        }
    }

    public abstract void onFinish();

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
        run();
    }
}
