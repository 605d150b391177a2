/*
 * Runs the loading screen: it fades in, plays the intro sound and the logo sprite animation, and
 * switches to the target scene only once both the intro animation and the target's load have
 * finished, whichever ends last. show first loads the preload scene, adds it as an overlay, starts
 * the intro and then loads the target scene. The intro-finished field and the handler's loaded
 * flag decide which completion path does the switch. If the intro ends first, the logo loops until
 * loading completes. init must run before show, because it builds the animations that show starts.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.dragonjackpot.common4.core.audio.DragonJackpotSounds;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.view.DragonJackpotLoadingView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.timer.Timer;

public class DragonJackpotLoadingScene
        extends BaseLoadingScene<DragonJackpotLoadingView> {

    /**
     * Set by the intro's onEnd handler and read by the target scene's onFinish. It is reset in
     * show, so each new show waits for its own intro.
     */
    private boolean introInitialAnimationFinished = false;

    private Animation.Sequence introInitialAnimation;
    private Animation introLoopAnimation;
    private Timer.Handle blockUITimeout;

    @Override
    public void init() {
        super.init();

        TweenOpacity fadeIn = new TweenOpacity();
        fadeIn.setFrom("0%")
                .setTo("100%")
                .setDuration("1sec");

        introInitialAnimation = new Animation.Sequence();
        introInitialAnimation.add(fadeIn.createAnimation(root()));
        introInitialAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                DragonJackpotSounds.Intro.play();
                // The ambient loop starts 9000 ms after the intro sound begins, whether or not
                // loading has finished by then.
                Project.timer().after(9000, new Runnable() {
                    @Override
                    public void run() {
                        DragonJackpotSounds.Ambient.loop();
                    }
                });
            }
        });
        // A 500 ms pause after the fade-in, before the logo is made visible and animated.
        introInitialAnimation.addDelay(500);
        introInitialAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                view().introLogoAnimation().setVisible(true);
            }
        });
        // The sprite animation plays once here; a second copy is built below for the repeating
        // loop.
        introInitialAnimation.add(view().introLogoAnimation().getSpriteAnimation().createAnimation(view().introLogoAnimation()));

        // -1 is passed as the repeat count; this loop is only stopped in the target scene's
        // onFinish.
        introLoopAnimation
                = new Animation.Repeat(view().introLogoAnimation().getSpriteAnimation().createAnimation(view().introLogoAnimation()), -1);
    }

    @Override
    public void show(final Scene scene) {
        introInitialAnimationFinished = false;

        // If the preload scene takes longer than drgj.block_ui_timeout (1000 ms by default), the
        // UI is blocked. onFinish cancels this timer, so a quicker load never blocks it.
        blockUITimeout = Project.timer().after(Project.config().getInt("drgj.block_ui_timeout", 1000), new Runnable() {
            @Override
            public void run() {
                GameContext.blockUI();
            }
        });

        load(new SceneLoadHandler() {

            // Shared by the intro's end handler and the nested loader, so that whichever finishes
            // last performs the scene switch.
            private Scene jackpotScene;
            private boolean jackpotSceneLoaded = false;

            @Override
            public void onFinish(final Scene preloadScene) {
                blockUITimeout.cancel();
                Stage.addOverlay(preloadScene);
                introInitialAnimation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        introInitialAnimationFinished = true;
                        // Loading already finished before the intro ended, so the switch happens
                        // now and no loop runs.
                        if (jackpotSceneLoaded) {
                            root().setOpacity(0f);
                            view().introLogoAnimation().setVisible(false);
                            Stage.removeOverlay(preloadScene);
                            Stage.show(jackpotScene);
                        } else {
                            // Loading is still running, so the logo keeps moving until the nested
                            // onFinish stops this loop and switches scenes.
                            introLoopAnimation.start();
                        }
                    }
                });
                introInitialAnimation.start();

                scene.load(new SceneLoadHandler() {

                    @Override
                    public void onStart(Scene item) {
                        // Captured at start so the intro's end handler can show the scene later.
                        jackpotScene = item;
                    }

                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        updateProgress(done, total);
                    }

                    @Override
                    public void onFinish(Scene item) {
                        jackpotSceneLoaded = true;
                        // Both switch paths hide the loader the same way: opacity 0, logo hidden,
                        // overlay removed, then the loaded scene shown.
                        if (introInitialAnimationFinished) {
                            introLoopAnimation.stop();
                            root().setOpacity(0f);
                            view().introLogoAnimation().setVisible(false);
                            Stage.removeOverlay(preloadScene);
                            Stage.show(item);
                        }
                    }
                });
            }
        });
    }
}
