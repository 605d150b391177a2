/*
 * Builds and runs the loading scene's intro, idle and hide animations from named resource tweens
 * and config paths. startSceneIntroAnimation runs the fireball sweep, the content show and the
 * idle light and background loop in parallel, then calls back. hideLoadingScene covers the content
 * with a white splash, hides it, fades the splash and calls back. The shared
 * largeFireballTranslate prototype is re-measured on each intro call.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.common4.core.DCJackpot;
import com.bralevo.ngm.games.dcjackpot.common4.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.common4.core.stage.view.DCJackpotLoadingView;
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

public class DCLoadingAnimator {
    private static final int LIGHTS_TRANSLATE_DURATION = 4000;

    protected TweenAnimation sceneShowAnimation;
    protected TweenAnimation whiteSplashHideAnimation;
    protected TweenTranslate largeFireballTranslate;
    protected TweenAnimation lightHighlight;

    private DCJackpotLoadingView view;

    /**
     * Every tween is looked up by resource name once, here; each run then creates fresh animations
     * from them with createAnimation.
     */
    public DCLoadingAnimator(DCJackpotLoadingView view) {
        this.view = view;
        sceneShowAnimation = Resources.getAnimation("loading_scene_show");
        whiteSplashHideAnimation = Resources.getAnimation("loading_scene_hide");
        largeFireballTranslate = (TweenTranslate) Resources.<TweenTranslate>getAnimation("loading_transition");
        lightHighlight = Resources.getAnimation("light_highlight");
    }

    /**
     * The callback runs only when the whole group ends, so it waits for the longest member, such
     * as the 4000 ms light paths.
     */
    public void startSceneIntroAnimation(Runnable callback) {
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

    /**
     * The content's opacity is set to 0 only after the splash tween has run, so the switch happens
     * while the splash covers it. The callback is the last step, after loading_scene_hide has run
     * on the splash.
     */
    public void hideLoadingScene(Runnable callback) {
        DCJackpotSounds.LoadingOne.stop();
        DCJackpotSounds.LoadingTwo.stop();

        DCJackpotSounds.Transition.play();
        final Widget content = view.loadingSceneContent();
        final Widget whiteSplash = view.whiteSplash();


        Animation.Sequence sequence = new Animation.Sequence();
        sequence.add(whiteSplash.<TweenAnimation>getTweenAnimation().createAnimation(whiteSplash));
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

        // The scene point Point2D.ONE is converted into the fireball's local coordinates, and the
        // fireball's width is subtracted, so the sweep starts one full width to the left of that
        // x. With a local x of 10 and a width of 300, it starts at -290 px.
        float from = fireball.sceneToLocal(Point2D.ONE).x() - fireball.width();
        // The start is set on the shared prototype before createAnimation, so each intro uses the
        // position measured at that moment.
        largeFireballTranslate.setFromX(new UnitValue(from, Unit.PX));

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

    /**
     * Each light gets two parallel animations: a translate along the SVG path parsed from config
     * key light_path_i and the shared highlight tween. The background scale tween joins the same
     * group.
     */
    public Animation loadingSceneIdleAnimation() {
        JMObject<JMNode> dcConfig = DCJackpot.config();
        final List<Widget> lights = view.lights();
        Animation.Group group = new Animation.Group();
        for (int i = 0; i < lights.size(); i++) {
            Path path = SVGPathParser.parse(
                    dcConfig.getString("light_path_" + i), new Path());

            group.add(getPathTranslateAnim(path).createAnimation(lights.get(i)));
            group.add(lightHighlight.createAnimation(lights.get(i)));
        }
        group.add(Resources.getAnimation("background_scale").createAnimation(view.background()));
        return group;
    }

    /**
     * The tween runs from 0% to 100% of the path over LIGHTS_TRANSLATE_DURATION (4000 ms).
     */
    protected TweenAnimation getPathTranslateAnim(Path path) {
        LightAnimation animation = new LightAnimation();
        animation.setPath(path);
        animation.setFrom(new UnitValue(0f, Unit.PERCENT));
        animation.setTo(new UnitValue(100f, Unit.PERCENT));
        animation.setDuration(LIGHTS_TRANSLATE_DURATION);
        return animation;
    }

    /**
     * Moves the widget to the point at the current distance along the measured path, using
     * setLayoutPos.
     */
    protected class LightAnimation extends TweenPathTranslate {

        /**
         * Reused as the output point for every frame, so no new point is created per apply.
         */
        private Point2D dest = new Point2D();

        @Override
        protected void onApply(float value) {
            Shape measured = getMeasuredShape();
            // Values of 0 and the full path length are skipped, so the widget keeps its last
            // position at either end. On a 200-long path, 50 places it a quarter of the way, and
            // 200 leaves it where it was.
            if (value > 0 && value < measured.getOriginalDistance()) {
                Point2D point = measured.getPoint(value, dest);
                getWidget().setLayoutPos(point.x(), point.y());
            }
        }

        @Override
        public TweenPathTranslate copy() {
            // Builds a LightAnimation rather than a plain TweenPathTranslate, so copies keep this
            // onApply.
            return (TweenPathTranslate) new LightAnimation().setProto(this);
        }

    }
}
