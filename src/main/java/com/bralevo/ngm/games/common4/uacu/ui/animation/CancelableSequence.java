/*
 * Sequence animation whose init saves _canceled, runs the base init, then writes the saved value
 * back, so an earlier cancel is kept across re-initialisation; stop and apply only delegate.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class CancelableSequence extends Animation.Sequence {

    public CancelableSequence(Animation... anims) {
        super(anims);
    }

    @Override
    protected void init(float time) {
        boolean canceled = _canceled;
        super.init(time);
        _canceled = canceled;
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    protected float apply(float time) {
        return super.apply(time);
    }
}
