/*
 * Panels here animate themselves through an inner Manager that the constructor installs as their
 * animation. Subclasses only supply createAnimation; the Manager calls it lazily on the first
 * start and keeps the result, so later starts replay the same object until reset drops it.
 * startAnimation and repeatAnimation forward to the Manager, and the duration read from config
 * (default 1000) is left to subclasses to use.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Base class for panels that play a configurable animation of themselves.
 */
abstract public class BaseAnimation extends Panel {

    private int duration;

    public BaseAnimation() {
        setLayout(new StackLayout());
        setMinSize(1, 1);
        setPrefSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        setMaxSize(Float.MAX_VALUE, Float.MAX_VALUE);
        // getAnimation casts to Manager, which holds only because this instance is set here.
        setAnimation(new Manager());
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setDuration(cfg.getInt("duration", 1000));
    }

    abstract protected Animation createAnimation();

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void repeatAnimation() {
        getAnimation().start(true);
    }

    @Override
    public void startAnimation() {
        getAnimation().start(false);
    }

    @Override
    public Manager getAnimation() {
        return (Manager) super.getAnimation();
    }

    public class Manager implements IAnimation {

        private Animation animation;
        private AnimationHandler handler;

        public void start(boolean repeat) {
            // The repeat flag only counts when the animation is first built; after that, start
            // stops and restarts the stored one, looped or not as it was first built.
            if (animation == null) {
                animation = createAnimation();
                if (repeat)
                    animation = new Animation.Repeat(animation);
                animation.setAnimationHandler(handler);
            } else {
                stop();
            }
            animation.start();
        }

        @Override
        public void stop() {
            if (animation != null)
                animation.stop();
        }

        @Override
        public void setAnimationHandler(AnimationHandler handler) {
            // The handler is kept so it also reaches an animation that start builds later.
            this.handler = handler;
            if (animation != null)
                animation.setAnimationHandler(handler);
        }

        @Override
        public boolean isAnimating() {
            return animation != null && animation.isAnimating();
        }

        public void repeat() {
            start(true);
        }

        @Override
        public void start() {
            start(false);
        }

        public void reset() {
            // The next start rebuilds through createAnimation, picking up changed settings such as
            // duration or the repeat flag.
            animation = null;
        }
    }

}
