/*
 * Extends ImpatientGroup so the state also becomes ACTIVE when the group is initialized, and
 * INACTIVE as soon as apply reports no remaining time.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class NestedGroup extends ImpatientGroup {

    public NestedGroup(Animation... anims) {
        super(anims);
    }

    @Override
    protected void init(float time) {
        super.init(time);
        setState(State.ACTIVE);
    }

    @Override
    protected float apply(float time) {
        var remain = super.apply(time);
        // A remaining value of zero or below marks the group inactive; the value is still returned
        // unchanged.
        if (remain<=0F)
            setState(State.INACTIVE);
        return remain;
    }
}
