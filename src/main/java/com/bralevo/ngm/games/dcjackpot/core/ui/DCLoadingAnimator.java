/*
 * Builds and runs the loading-screen animations: an intro that flies the large fireball in, shows
 * the scene content and starts the idle light and background motion, and an exit that covers the
 * content with a white splash before handing control back. Tween prototypes are fetched from
 * Resources once in the constructor and turned into per-widget animations with createAnimation.
 * Each light follows an SVG path read from the game config, driven by LightAnimation.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.core.DCJackpot;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.svg.SVGPathParser;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * Intro and loading scene animations
 */
public class DCLoadingAnimator {

    private static final int LIGHTS_TRANSLATE_DURATION = 4000;

    private DCJackpotLoadingView view;

    protected TweenAnimation sceneShowAnimation;
    protected TweenAnimation whiteSplashHideAnimation;
    protected TweenTranslate largeFireballTranslate;
    protected TweenAnimation lightHighlight;

    public DCLoadingAnimator(DCJackpotLoadingView view) {
        this.view = view;
        sceneShowAnimation = Resources.getAnimation("loading_scene_show");
        whiteSplashHideAnimation = Resources.getAnimation("loading_scene_hide");
        // The cast throws ClassCastException if the loading_transition resource is not a
        // TweenTranslate; the concrete type is needed so getLargeFireballAnimation can set its
        // start X.
        largeFireballTranslate = (TweenTranslate) Resources.getAnimation("loading_transition");
        lightHighlight = Resources.getAnimation("light_highlight");
    }

    /**
     * The fireball fly-in, scene show and idle animations share one group, and callback runs from
     * that group's onEnd handler, so a null callback only fails once the group ends.
     */
    public void startSceneIntroAnimation(final Runnable callback) {
        Animation.Group transitionGroup = new Animation.Group();
        transitionGroup.add(getLargeFireballAnimation());
        transitionGroup.add(sceneShowAnimation.createAnimation(view.loadingSceneContent()));
        transitionGroup.add(loadingSceneIdleAnimation());
        transitionGroup.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                callback.run();
            }
        });
        transitionGroup.start();
    }

    public void hideLoadingScene(final Runnable callback) {
        DCJackpotSounds.LoadingOne.stop();
        DCJackpotSounds.LoadingTwo.stop();

        DCJackpotSounds.Transition.play();

        final Widget content = view.loadingSceneContent();
        Widget whiteSplash = view.whiteSplash();
        // The splash's own tween runs first, then the content is made fully transparent behind it,
        // then loading_scene_hide runs on the splash, and callback runs last.
        Animation.Sequence sequence = new Animation.Sequence();
        sequence.add(whiteSplash.getTweenAnimation().createAnimation(whiteSplash));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                content.setOpacity(0);
            }
        });
        sequence.add(Resources.getAnimation("loading_scene_hide").createAnimation(whiteSplash));
        sequence.addAction(callback);
        sequence.start();
    }

    protected Animation getLargeFireballAnimation() {
        final Widget fireball = view.largeFireball();
        // Start X is the scene point Point2D.ONE mapped into the fireball's local space, minus the
        // fireball's width: for a local x of 800 and a width of 200 the tween starts at 600 px.
        float distOutsideScreen = fireball.sceneToLocal(Point2D.ONE).x() - fireball.width();
        // This writes into the shared prototype, so each call resets the start X from the current
        // layout before createAnimation builds from it.
        largeFireballTranslate.setFromX(new UnitValue(distOutsideScreen, Unit.PX));
        Animation.Sequence largeFireballAnimation = new Animation.Sequence();
        largeFireballAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                DCJackpotSounds.LargeFireball.play();
            }
        });
        largeFireballAnimation.add(largeFireballTranslate.createAnimation(fireball));
        return largeFireballAnimation;
    }

    public Animation loadingSceneIdleAnimation() {
        JMObject<JMNode> dcConfig = DCJackpot.config();
        List<Widget> lights = view.lights();
        Animation.Group group = new Animation.Group();

        // Light i takes its path from the config key light_path_i, so three lights read
        // light_path_0 to light_path_2; each light gets both a path tween and the shared
        // light_highlight tween.
        for (int i = 0; i < lights.size(); i++) {
            Path path = SVGPathParser.parse(dcConfig.getString("light_path_" + i), new Path());
            group.add(getPathTranslateAnim(path).createAnimation(lights.get(i)));
            group.add(lightHighlight.createAnimation(lights.get(i)));
        }

        group.add(Resources.getAnimation("background_scale").createAnimation(view.background()));

        return group;
    }

    protected TweenAnimation getPathTranslateAnim(Path path) {
        LightAnimation animation = new LightAnimation();
        animation.setPath(path);
        animation.setFrom(new UnitValue(0f, Unit.PERCENT));
        animation.setTo(new UnitValue(100f, Unit.PERCENT));
        animation.setDuration(LIGHTS_TRANSLATE_DURATION);
        return animation;
    }

    protected class LightAnimation extends TweenPathTranslate {

        /**
         * Passed to getPoint on every frame as the point to fill.
         */
        private Point2D dest = new Point2D();

        @Override
        protected void onApply(float value) {
            Shape measured = getMeasuredShape();
            // move only while strictly inside the path, skipping both end points
            if (value > 0 && value < measured.getOriginalDistance()) {
                Point2D point = measured.getPoint(value, dest);
                getWidget().setLayoutPos(point.x(), point.y());
            }
        }

        @Override
        public TweenPathTranslate copy() {
            return (TweenPathTranslate) new LightAnimation().setProto(this);
        }
    }
}
