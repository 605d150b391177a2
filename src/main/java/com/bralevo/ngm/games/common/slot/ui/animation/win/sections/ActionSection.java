/*
 * Win animation section that runs an optional callback, then finishes and hands over to the next
 * section at once, within startAnimation and without waiting.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

public class ActionSection extends WinAnimationSection {

    private Runnable endCallback = null;

    public ActionSection(Runnable endCallback) {
        super(null);
        this.endCallback = endCallback;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        // With a null callback, the section just passes control through.
        if (endCallback != null) {
            endCallback.run();
        }

        finishAnimation();
        runNext();
    }
}
