/*
 * A base for win sections that report the end of a toggle cycle through an optional callback.
 * Subclasses call runToggleCycleCallback, which does nothing until setToggleCycleCallback has
 * given a non-null Runnable.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public abstract class ToggleCycleSection extends WinAnimationSection {

    protected Runnable toggleCycleCallback;

    public ToggleCycleSection(IWinAnimatorData winData) {
        super(winData);
    }

    public void setToggleCycleCallback(Runnable toggleCycleCallback) {
        this.toggleCycleCallback = toggleCycleCallback;
    }

    protected void runToggleCycleCallback() {
        if (toggleCycleCallback != null) {
            toggleCycleCallback.run();
        }
    }
}
