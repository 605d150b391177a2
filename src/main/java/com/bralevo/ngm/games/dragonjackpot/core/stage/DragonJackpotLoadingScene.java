/*
 * Loading scene that plays an intro while loading the jackpot scene in two stages: first its own
 * preload scene, then the target scene. The intro sequence (fade-in, intro sound, logo sprite)
 * races the second load. Whichever finishes last does the handoff: hide this root and logo, remove
 * the preload overlay and show the target. If the intro ends first, the logo loops until loading
 * completes. A timer blocks the UI if the first load outlasts a configured timeout.
 */
package com.bralevo.ngm.games.dragonjackpot.core.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.dragonjackpot.core.audio.DragonJackpotSounds;
import com.bralevo.ngm.games.dragonjackpot.core.stage.view.DragonJackpotLoadingView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.timer.Timer;

public class DragonJackpotLoadingScene extends BaseLoadingScene<DragonJackpotLoadingView> {

    /**
     * Cancelled once the preload finishes, so the UI is blocked only when that stage is slow.
     */
    private Timer.Handle blockUITimeout;

    private Animation.Sequence introInitialAnimation;

    private Animation introLoopAnimation;

    /**
     * Read by the target-scene load callback to decide which side performs the handoff; reset on
     * every show.
     */
    private boolean introInitialAnimationFinished = false;

    @Override
    public void init() {
        super.init();
        TweenOpacity fadeIn = new TweenOpacity();
        fadeIn.setFrom("0%").setTo("100%").setDuration("1sec");
        introInitialAnimation = new Animation.Sequence();
        introInitialAnimation.add(fadeIn.createAnimation(root()));
        introInitialAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                DragonJackpotSounds.Intro.play();
                // The ambient loop starts 9000 ms after the intro sound, whether or not loading
                // has finished.
                Project.timer().after(9000, new Runnable() {
                    @Override
                    public void run() {
                        DragonJackpotSounds.Ambient.loop();
                    }
                });
            }
        });
        introInitialAnimation.addDelay(500);
        introInitialAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                view().introLogoAnimation().setVisible(true);
            }
        });
        introInitialAnimation.add(view().introLogoAnimation().getSpriteAnimation().createAnimation(view().introLogoAnimation()));
        // Runs only after the intro when the target is still loading, and is stopped explicitly by
        // the load callback.
        introLoopAnimation = new Animation.Repeat(view().introLogoAnimation().getSpriteAnimation().createAnimation(view().introLogoAnimation()), -1);
    }

    @Override
    public void show(Scene scene) {
        introInitialAnimationFinished = false;

        // Waits 1000 ms unless the config key drgj.block_ui_timeout gives another value.
        blockUITimeout = Project.timer().after(Project.config().getInt("drgj.block_ui_timeout", 1000), new Runnable() {
            @Override
            public void run() {
                GameContext.blockUI();
            }
        });

        load(new SceneLoadHandler() {
            // nested variables
            private Scene jackpotScene;
            private boolean jackpotSceneLoaded = false;

            @Override
            public void onFinish(final Scene preloadScene) {
                blockUITimeout.cancel();
                Stage.addOverlay(preloadScene);
                // The handler is set before start so the end of the intro is never missed.
                introInitialAnimation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        introInitialAnimationFinished = true;
                        if (jackpotSceneLoaded) {
                            // Hides the loading visuals before removing the overlay, so they do
                            // not remain over the shown scene.
                            root().setOpacity(0f);
                            view().introLogoAnimation().setVisible(false);
                            Stage.removeOverlay(preloadScene);
                            Stage.show(jackpotScene);
                        } else {
                            // The target is still loading, so the logo loops until its onFinish
                            // stops it.
                            introLoopAnimation.start();
                        }
                    }
                });
                introInitialAnimation.start();
                scene.load(new SceneLoadHandler() {
                    @Override
                    public void onStart(Scene item) {
                        jackpotScene = item;
                    }

                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        updateProgress(done, total);
                    }

                    @Override
                    public void onFinish(Scene item) {
                        // The flag is set first so that an intro ending later sees the scene as
                        // loaded and shows it itself.
                        jackpotSceneLoaded = true;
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
