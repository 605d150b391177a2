/*
 * Runs an optional callback as a zero-length section: on start it calls the callback, finishes and
 * hands over to the next section at once, with no win data.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public class ActionSection extends WinAnimationSection {
    private Runnable endCallback = null;

    public ActionSection(Runnable endCallback) {
        super(null);

        this.endCallback = endCallback;
    }

    public ActionSection() {
        this(null);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        // The callback, finish and handover all happen in order inside the start call.
        runCallback();
        finishAnimation();
        runNext();
    }

    protected void runCallback() {
        if(endCallback != null) {
            endCallback.run();
        }
    }
}
