/*
 * Runs a list of child sections in parallel and moves on once they are done. Before starting, one
 * shared finishSection is appended to every child chain. It fires finishHandler, whose onFinish
 * finishes this composite, stops all children and runs the next section. The finishSection is
 * removed from each child again whenever the children are stopped.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

import java.util.ArrayList;
import java.util.List;

public class CompositeAnimation extends WinAnimationSection {

    private List<WinAnimationSection> animations = new ArrayList<>();

    protected DelayedHandler finishHandler = new DelayedHandler() {
        @Override
        public void onFinish() {
            finishAnimation();
        }
    };

    protected AnimationSection finishSection = new ActionSection(finishHandler);

    public CompositeAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        for (WinAnimationSection animation : animations) {
            // Walks each child's chain only up to finishSection, because that ActionSection always
            // reports active and would otherwise make the composite active.
            for (AnimationSection section = animation; section != null && section != finishSection; section = section.getNextSection()) {
                if (section.isActive()) return true;
            }
        }

        return false;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        attachEndHandler();
        for (WinAnimationSection animation : animations) {
            animation.start();
        }
    }

    @Override
    public void finishAnimation() {
        // Does nothing once not animated, for example when finishHandler fires after stop has
        // already run.
        if(animated) {
            super.finishAnimation();

            stopAll();
            runNext();
        }
    }

    protected void attachEndHandler() {
        // Initialised from the child count on every start, before any child runs.
        finishHandler.init(animations.size() - 1);
        for (WinAnimationSection animation : animations) {
            animation.addLast(finishSection);
        }
    }

    protected void detachEndHandler() {
        for (WinAnimationSection animation : animations) {
            animation.remove(finishSection);
        }
    }

    @Override
    public void stop() {
        if (animated) {
            // Calls the base finish directly, so stop does not run the next section; instead it
            // passes stop along the chain.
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
        detachEndHandler();
    }

    public List<WinAnimationSection> getList() {
        return animations;
    }
}
