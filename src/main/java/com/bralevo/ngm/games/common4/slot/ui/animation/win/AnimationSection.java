/*
 * Singly linked chain of animation steps, where each section points to the one after it. `start`
 * skips a disabled or inactive section and starts the next one instead. Otherwise it calls
 * `startAnimation`, which sets the `animated` flag and fires the handler's start event. `stop`
 * finishes this section if it is running and then cascades down the whole chain. `isAnimating`
 * reports true while any section from here onward is running.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class AnimationSection implements IAnimation {

    protected boolean animated;
    protected boolean disabled;
    protected AnimationSection nextSection;
    protected AnimationHandler animationHandler;

    /**
     * Replaces the current successor, dropping any old one, and returns the new section so that
     * calls can be chained as `a.next(b).next(c)`.
     */
    public AnimationSection next(AnimationSection nextSection) {
        this.nextSection = nextSection;
        return nextSection;
    }

    /**
     * Splices a section in right after this one, so A->B with `A.insertAfter(X)` becomes A->X->B.
     */
    public AnimationSection insertAfter(AnimationSection insertSection) {
        insertSection.next(nextSection);
        nextSection = insertSection;
        return insertSection;
    }

    /**
     * Walks to the tail and appends the section there. Any successor the appended section already
     * has stays attached.
     */
    public AnimationSection addLast(AnimationSection section) {
        AnimationSection currSection = this;
        while (currSection.nextSection != null) {
            currSection = currSection.nextSection;
        }
        currSection.nextSection = section;
        return section;
    }

    /**
     * The search starts at this section's successor, so the head itself is never removed. Matching
     * uses `equals`. The removed section is unlinked, and null is returned when no match is found.
     */
    public AnimationSection remove(AnimationSection removeSection) {
        AnimationSection currSection = this;
        while (currSection.nextSection != null) {
            if (currSection.nextSection.equals(removeSection)) {
                currSection.nextSection = currSection.nextSection.nextSection;
                removeSection.nextSection = null;
                return removeSection;
            }

            currSection = currSection.nextSection;
        }

        return null;
    }

    public AnimationSection getNextSection() {
        return nextSection;
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler) {
        animationHandler = handler;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void start() {
        if (isDisabled() || !isActive()) {
            runNext();
            return;
        }

        // Starting a section that is already animating does nothing, and does not advance the
        // chain.
        if (!animated) {
            startAnimation();
        }
    }

    public abstract boolean isActive();

    @Override
    public void stop() {
        if (animated) {
            finishAnimation();
        }
        // The stop cascades to the successor even when this section was not animating, so later
        // running sections are stopped too.
        if (nextSection != null) {
            nextSection.stop();
        }
    }

    @Override
    public boolean isAnimating() {
        // This check is recursive along the chain, so one running section anywhere downstream
        // keeps the head reporting true.
        return animated || (nextSection != null && nextSection.isAnimating());
    }

    protected void startAnimation() {
        animated = true;
        if (animationHandler != null) {
            animationHandler.onStart();
        }
    }

    protected void finishAnimation() {
        animated = false;
        if (animationHandler != null) {
            animationHandler.onEnd();
        }
    }

    protected void runNext() {
        if (nextSection != null) {
            nextSection.start();
        }
    }

    public static void relocate(AnimationSection from, AnimationSection to, AnimationSection... animations) {
        for(AnimationSection animation : animations) {
            // Each section is moved directly after `to`, so several sections end up in reverse
            // order. For example, `relocate(a, b, X, Y)` leaves b->Y->X.
            to.insertAfter(from.remove(animation));
        }
    }
}
