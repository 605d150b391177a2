/*
 * Each tick first advances the inherited clock by the elapsed delta, then paints the animator with
 * that clock, so animations step by elapsed time.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.animation.Animator;

public class AnimatedTickHandler extends AbstractTickHandler {

    protected Animator animator = new Animator();

    @Override
    public void tick(int elapsed) {
        super.tick(elapsed);
        animator.paint(clock);
    }

    public Animator getAnimator() {
        return animator;
    }
}
