/*
 * Section that starts all its child sections together, and is active when any child is active.
 * Finishing it stops every child and then continues with the next section. stop also stops the
 * chain that follows.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

import java.util.ArrayList;
import java.util.List;

public class CompositeAnimation extends WinAnimationSection {

    private List<WinAnimationSection> animations = new ArrayList<>();

    public CompositeAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        for (WinAnimationSection animation : animations) {
            if (animation.isActive()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        for (WinAnimationSection animation : animations) {
            animation.start();
        }
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Children are stopped before runNext, so none keeps playing into the next section.
        stopAll();
        runNext();
    }

    @Override
    public void stop() {
        // Calls the parent's finishAnimation directly rather than this class's override, so
        // stopping does not call runNext. Children are stopped either way.
        if (animated) {
            super.finishAnimation();
        }

        stopAll();

        if (nextSection != null) {
            nextSection.stop();
        }
    }

    protected void stopAll() {
        for (WinAnimationSection animation : animations) {
            animation.stop();
        }
    }

    /**
     * Returns the live child list; children are added through it.
     */
    public List<WinAnimationSection> getList() {
        return animations;
    }
}
