/*
 * Runs the widget's own tween: a zero-duration wrapper group which, on its first init, asks the
 * widget for its tween animation, builds it for that widget and adds it as a child.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.widget.Widget;

public class WidgetTweenAnimation extends TweenAnimation {

    @Override
    public WidgetTweenAnimation copy() {
        return (WidgetTweenAnimation) new WidgetTweenAnimation().setProto(this);
    }

    @Override
    protected Animation createAnimation() {
        return new AnimationWrapper();
    }

    @Override
    protected float duration() {
        return 0;
    }

    private class AnimationWrapper extends Animation.Group {

        private Animation animation;


        @Override
        protected void init(float time) {
            // The null check builds the child only once, so later inits of this wrapper reuse it.
            if (animation == null) {
                Widget w = getWidget();
                animation = w.getTweenAnimation().createAnimation(w);
                add(animation);
            }
            super.init(time);
        }
    }

}
