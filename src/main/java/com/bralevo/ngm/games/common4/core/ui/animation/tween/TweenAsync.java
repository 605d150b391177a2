package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;

/**
 * A tween step that starts its content on the widget's animator and ends at once, so the steps
 * after it do not wait for the content to finish.
 */
public class TweenAsync extends TweenSet {

    @Override
    public TweenAsync copy() {
        TweenAsync copy = new TweenAsync();
        copy.setProto(this);
        return copy;
    }

    @Override
    protected Animation createAnimation() {
        final Animation content = super.createAnimation();
        return new Animation.Action() {
            @Override
            public void run() {
                // The content runs on the widget's animator, outside this tween's sequence, so the
                // action ends at once while the content keeps playing.
                content.start(getWidget().getAnimator());
            }
        };
    }
}
