/*
 * Lets the user drag a content widget sideways by its translate x, clamping it while dragging. On
 * release it animates the content to the nearest of three rest positions: the lower bound, zero or
 * the upper bound. Callers can also slide to one widget, or through a list of widgets in sequence.
 * The running animation or sequence is kept in fields. These are cleared by the shared end handler
 * and by stopTweenAnimation, which also turns interaction back on. init must supply the content
 * before any interaction or slide.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public class ScrollPanel extends Panel {

    protected static final String KEY_SCENE_SCROLL = "scene.scroll_anim";
    protected static final String KEY_SCENE_SCROLL_ALL = "scene.scroll.all_anim";
    protected static final String KEY_SLIDE_ANIMATION = "scene.slide_anim";

    protected static final float VELOCITY_COEFFICIENT = 0.5f;

    protected Widget content;
    protected InteractionEvent startEvent;
    protected float startPosition;

    protected TweenTranslate scrollTween;
    protected TweenTranslate scrollAllTween;
    protected TweenTranslate slideTween;

    protected Animation slideAnimation;
    protected Animation.Sequence slideSequence;
    /**
     * Shared by single slides and sequences, so ending either one clears both fields.
     */
    protected final AnimationHandler animationHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            slideAnimation = null;
            slideSequence = null;
        }
    };

    public ScrollPanel init(Widget content) {
        this.content = content;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        parseCfg(cfg);
        setPropagative(true);
    }

    protected void parseCfg(JMObject<JMNode> cfg) {
        if (cfg.contains(KEY_SLIDE_ANIMATION)) {
            slideTween = getTweenTranslate(cfg, KEY_SLIDE_ANIMATION);
        }
        if (cfg.contains(KEY_SCENE_SCROLL)) {
            scrollTween = getTweenTranslate(cfg, KEY_SCENE_SCROLL);
        }
        if (cfg.contains(KEY_SCENE_SCROLL_ALL)) {
            scrollAllTween = getTweenTranslate(cfg, KEY_SCENE_SCROLL_ALL);
        }
    }

    protected  TweenTranslate getTweenTranslate(JMObject<JMNode> cfg, String key) {
        return (TweenTranslate) Resources.getAnimation(cfg.getString(key));
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        stopTweenAnimation();

        startEvent = event;
        // Drag offsets are measured from the content's translate at the start of the touch.
        startPosition = content.transform().tx();
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        content.transform().setTx(keepInBounds(startPosition + (event.x() - startEvent.x())));
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        float dt = (float) (event.time() - startEvent.time());
        float velocity = (event.x() - startEvent.x()) / dt;
        // Velocity is in pixels per event time unit. It is scaled by half the content width to
        // give the fling distance added to the current position.
        float extra = velocity * VELOCITY_COEFFICIENT * content.width();

        slideTo(extra, true);
    }

    public void slideTo(List<Widget> toList) {
        setInteractive(false);
        stopTweenAnimation();

        slideSequence = new Animation.Sequence();

        float lastPos = content.transform().tx();
        for (Widget to : toList) {
            float nextPos = getScrollValue(to, lastPos);
            // Each step copies the tween because it needs its own target. Since nextPos plus
            // lastPos equals minus the target's x in content coordinates, each step aims at the
            // bound nearest to that value.
            TweenTranslate tweenAnimation = (TweenTranslate) scrollAllTween.copy().setToX(px(getNearestBound(nextPos + lastPos)));
            slideSequence.add(tweenAnimation.createAnimation(content));
            lastPos = nextPos;
        }
        slideSequence.setAnimationHandler(animationHandler);
        // Interaction comes back when the sequence finishes, or sooner if stopTweenAnimation cuts
        // it off.
        slideSequence.addAction(new Runnable() {
            @Override
            public void run() {
                setInteractive(true);
            }
        });
        slideSequence.start();
    }

    public void slideTo(Widget to) {
        stopTweenAnimation();
        slideTo(getScrollValue(to), false);
    }

    public Animation getSlideToAnimation(Widget to) {
        stopTweenAnimation();
        return getSlideToAnimation(getScrollValue(to), false);
    }

    protected void slideTo(float value, boolean anticipate) {
        getSlideToAnimation(value, anticipate).start();
    }

    protected Animation getSlideToAnimation(float value, boolean anticipate) {
        TweenTranslate slideTween;
        if (anticipate) {
            slideTween = this.slideTween;
        } else {
            slideTween = scrollTween;
        }
        // The chosen tween itself gets the new target, so a later call overwrites it rather than
        // making a copy.
        slideTween.setToX(px(getNearestBound(content.transform().tx() + value)));
        slideAnimation = slideTween.createAnimation(content);
        slideAnimation.setAnimationHandler(animationHandler);

        return slideAnimation;
    }

    protected float keepInBounds(float value) {
        float min = minScrollValue();
        float max = maxScrollValue();
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Example: with bounds -300 and 300, a value of 100 is nearer zero than 300 and gives 0, while
     * 250 gives 300. A value such as -250, nearer the lower bound than zero, gives the lower
     * bound.
     */
    protected float getNearestBound(float value) {
        float min = minScrollValue();
        float max = maxScrollValue();

        float dtZero = Math.abs(value);
        if (Math.abs(value - min) < dtZero) {
            return min;
        } else if (dtZero < Math.abs(value - max)) {
            return 0;
        } else {
            return max;
        }
    }

    public int getPosition() {
        float bound = getNearestBound(content.transform().tx());
        // Maps the nearest bound to -1, 0 or 1 by its sign.
        return bound < 0 ? -1 : bound > 0 ? 1 : 0;
    }

    protected float maxScrollValue() {
        // Example: a panel 1000 wide with content 400 wide gives bounds -300 and 300. Content at
        // least as wide as the panel gives 0 for both bounds, so it cannot move.
        return Math.max((width() - content.width()) / 2, 0);
    }

    protected float minScrollValue() {
        return Math.min((content.width() - width()) / 2, 0);
    }

    protected float getScrollValue(Widget to) {
        return getScrollValue(to, content.transform().tx());
    }

    protected float getScrollValue(Widget to, float startPosition) {
        // Returns minus the target's x in content coordinates, minus startPosition. So
        // startPosition plus the result is minus that x.
        return -(content.sceneToLocal(to.localToScene(Point2D.ZERO)).x() + startPosition);
    }

    protected UnitValue px(float pxValue) {
        return new UnitValue(pxValue, Unit.PX);
    }

    @Override
    public boolean stopTweenAnimation() {
        if (slideAnimation != null) {
            slideAnimation.stop();
            slideAnimation = null;
        }

        if (slideSequence != null) {
            slideSequence.stop();
            setInteractive(true);
            slideSequence = null;
        }
        return super.stopTweenAnimation();
    }
}
