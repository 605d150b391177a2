/*
 * Base for animations that show a set of widgets, repeat one subclass-built bounce a set number of
 * times, and then hide the widgets and run an optional end handler. Subclasses only supply the
 * single bounce and may reset widget state in onFinish.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BouncingAnimation implements IAnimation {

    protected List<Widget> widgets = new ArrayList<Widget>();
    protected float duration;
    protected int bounceAmount;
    protected Runnable endHandler;

    public BouncingAnimation(float duration, int bounceAmount, Widget... aimWidgets) {
        this.duration = duration;
        this.bounceAmount = bounceAmount;
        Collections.addAll(widgets, aimWidgets);
    }

    public BouncingAnimation(int bounceAmount, Widget... aimWidgets) {
        // Integer division spreads about 5000 over all bounces. For 3 bounces each gets 1666. A
        // bounceAmount of 0 throws ArithmeticException.
        this(5000 / bounceAmount, bounceAmount, aimWidgets);
    }

    @Override
    public boolean isAnimating() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler) {
        throw new UnsupportedOperationException("Not implemented");
    }

    Animation.Sequence animation;

    @Override
    public void start() {
        // Restarting stops the running sequence first, so only one copy drives the widgets at a
        // time.
        if (animation != null) {
            animation.stop();
        }
        animation = new Animation.Sequence();
        animation.add(new Animation.Action() {
            @Override
            public void run() {
                Widgets.setVisible(true, widgets);
            }
        });
        animation.add(new Animation.Repeat(createBounceAction(duration), bounceAmount));
        animation.setAnimationHandler(finishHandler);
        animation.start();

    }

    @Override
    public void stop() {
        if (animation != null) {
            animation.stop();
        }
    }

    protected abstract Animation createBounceAction(float duration);

    AnimationHandler finishHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            onFinish();
        }
    };

    /**
     * Hides the widgets, then runs the end handler, then clears the sequence so that stop is a
     * no-op until the next start.
     */
    protected void onFinish() {
        Widgets.setVisible(false, widgets);

        if (endHandler != null) {
            endHandler.run();
        }
        animation = null;
    }

    public void setEndHandler(Runnable endHandler) {
        this.endHandler = endHandler;
    }
}
