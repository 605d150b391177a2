/*
 * Runs its animations as the library Sequence does, but forces the state to ACTIVE right after
 * start and to INACTIVE right after stop, overriding whatever state the base class left.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;

public class ImpatientSequence extends Animation.Sequence {

    public ImpatientSequence(Animation... anims) {
        super(anims);
    }

    @Override
    public void start(Animator animator) {
        super.start(animator);
        setState(State.ACTIVE);
    }

    @Override
    public void stop() {
        super.stop();
        setState(State.INACTIVE);
    }
}
