/*
 * Shows a loading overlay for the jackpot round and switches to the target scene only after two
 * things finish: an optional start countdown and the scene's load. show peeks at the round's
 * MarvelData without removing it. It then starts a once-per-second countdown that writes the value
 * into the start-time label and decrements the start time stored in that data. Alongside this, it
 * loads this overlay, adds it and loads the target scene while feeding progress into the bar. A
 * shared DelayedHandler collects both completions, then shows the scene and plays the hide
 * animation, whose end removes the overlay.
 */
package com.bralevo.ngm.games.jackpot.aog.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.jackpot.marvel.MarvelData;
import com.bralevo.ngm.games.jackpot.marvel.MarvelJackpotType;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.timer.Timer;

import java.util.Locale;

public class AgeOfGodsLoadingScene extends LoadingScene<AoGLoadingView> {

    /**
     * Set only when a countdown is started; the tick cancels it through this field once the start
     * time reaches zero.
     */
    private Timer.Handle timerHandle;

    @Override
    public void updateProgress(float itemIndex, float totalItems) {
        // Maps progress to the range 0–100, so item 3 of 12 gives 25. With totalItems zero, float
        // division yields Infinity or NaN instead of throwing.
        float percent = itemIndex / totalItems * 100;
        view().progress().setProgress(percent);
    }

    @Override
    public void show(final Scene scene) {
        // Peeks rather than pops, so the same MarvelData stays on the mode stack for
        // AgeOfGodsScene.onShow to pop.
        final MarvelData ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();
        // Counts down one event per run; the countdown path and the scene-load path each call
        // run, and the second call shows the scene and hides the overlay.
        final DelayedHandler callback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                Stage.show(scene);
                hideLoadingScene();
            }
        };

        // A start time of zero or less counts as a countdown that has already finished.
        if (ageOfGodsData.getGameInfo().getStartTime() > 0) {
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    // The label shows the value before it is decremented, so a start time of 3
                    // shows 3, 2, 1 and 0, and the fourth tick completes the countdown.
                    view().startTime().setText(TextMap.format(
                            GameContext.regulations().isSkipMarvelPlayingRound() ? "marvel_wait_time_1" : "marvel_start_time_1",
                            String.valueOf(ageOfGodsData.getGameInfo().getStartTime())));

                    if (ageOfGodsData.getGameInfo().getStartTime() <= 0) {
                        timerHandle.cancel();
                        callback.run();
                    } else {
                        // The countdown is kept in the shared game info, so the start time is left
                        // at zero afterwards.
                        ageOfGodsData.getGameInfo().setStartTime(ageOfGodsData.getGameInfo().getStartTime() - 1);
                    }
                }
            });
        } else {
            callback.run();
        }

        // Sets the preload flags before any of the loading below is started.
        setupBackgroundLoadRules(ageOfGodsData);

        load(new SceneLoadHandler() {
            @Override
            public void onFinish(Scene preloadScene) {
                // The overlay is added only after its own resources have loaded, and the target
                // scene load starts only after that.
                showLoadingScene();
                scene.load(new SceneLoadHandler() {
                    @Override
                    public void onProgress(Scene item, float itemIndex, float totalItems) {
                        updateProgress(itemIndex, totalItems);
                    }

                    @Override
                    public void onFinish(Scene item) {
                        callback.run();
                    }
                });
            }
        });
    }

    /**
     * Plays the hide animation and removes the loading overlay when it ends.
     */
    protected void hideLoadingScene() {
        final Animation sceneHideAnim = Resources.getAnimation("aog.loading_hide_anim").createAnimation(view().root());
        sceneHideAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                Stage.removeOverlay(AgeOfGodsLoadingScene.this);
            }
        });
        sceneHideAnim.start();
    }

    /**
     * Adds the loading overlay and shows the loading container once the background has appeared.
     */
    protected void showLoadingScene() {
        Stage.addOverlay(this);
        final Animation sceneAppearAnim = view().background().getTweenAnimation().createAnimation(view().background());
        sceneAppearAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                view().loadingContainer().setVisible(true);
            }
        });
        sceneAppearAnim.start();
    }

    /**
     * Changes preload flags only for the win background of the jackpot type whose winning level
     * matches this round; other types keep their flags.
     */
    protected void setupBackgroundLoadRules(final MarvelData ageOfGodsData) {
        for (MarvelJackpotType jackpotType : MarvelJackpotType.values()) {
            if (ageOfGodsData.getGameInfo().getWinningLevel() == jackpotType.getWinningLevel()) {
                // Locale.ROOT keeps the lowercased resource key independent of the device locale.
                Resources.getProvider().getImage("aog.win_bg_" + jackpotType.name().toLowerCase(Locale.ROOT)).setPreload(false, true);
                Resources.getProvider().getImage("aog.win_bg_" + jackpotType.name().toLowerCase(Locale.ROOT)).setPreload(true, false);
            }
        }
    }
}
