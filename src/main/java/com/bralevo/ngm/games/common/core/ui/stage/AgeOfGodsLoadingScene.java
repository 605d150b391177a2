/*
 * Shows a loading overlay while the scene passed to show loads, and can also count down a start
 * time first. show reads the MarvelData on top of the mode stack and starts the optional
 * countdown. It then loads this overlay, shows it, and loads the target scene while reporting
 * progress. The countdown (or the no-countdown path) and the end of the target load both call one
 * shared callback. Its onFinish shows the target scene and plays the hide animation, which removes
 * the overlay when it ends.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.view.AoGLoadingView;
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

    private Timer.Handle timerHandle;

    @Override
    public void updateProgress(float done, float total) {
        // Converts loaded/total into a percentage for the bar; for example 3 of 4 gives 75.
        view().progress().setProgress(done / total * 100f);
    }

    @Override
    public void show(Scene scene) {
        final MarvelData ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        // Both the countdown end (or the immediate call when there is no start time) and the
        // finished target load call this handler's run.
        final DelayedHandler callback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                Stage.show(scene);
                hideLoadingScene();
            }
        };
        // The countdown writes the decreasing value back into the shared game info, so a later
        // show of this scene finds zero and skips straight to the callback.
        if (ageOfGodsData.getGameInfo().getStartTime() > 0) {
            // The first tick fires at once, then one runs each second. The label shows the current
            // value before it drops, so a start time of 3 shows 3, 2, 1, 0 and finishes on the
            // fourth tick.
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    view().startTime().setText(TextMap.format(GameContext.regulations().isSkipMarvelPlayingRound() ? "marvel_wait_time_1" : "marvel_start_time_1", String.valueOf(ageOfGodsData.getGameInfo().getStartTime())));
                    if (ageOfGodsData.getGameInfo().getStartTime() <= 0) {
                        timerHandle.cancel();
                        callback.run();
                    } else {
                        ageOfGodsData.getGameInfo().setStartTime(ageOfGodsData.getGameInfo().getStartTime() - 1);
                    }
                }
            });
        } else {
            callback.run();
        }

        setupBackgroundLoadRules(ageOfGodsData);

        load(new SceneLoadHandler() {
            @Override
            public void onFinish(Scene preloadScene) {
                showLoadingScene();
                // The overlay is added before the target scene starts loading, so progress updates
                // land on a visible view.
                scene.load(new SceneLoadHandler() {
                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        updateProgress(done, total);
                    }

                    @Override
                    public void onFinish(Scene item) {
                        callback.run();
                    }
                });
            }
        });
    }

    protected void hideLoadingScene() {
        Animation sceneHideAnim =
                Resources.getAnimation("aog.loading_hide_anim").createAnimation(view().root());
        sceneHideAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // The overlay is removed only after the hide animation ends, so the animation
                // plays out on screen.
                Stage.removeOverlay(AgeOfGodsLoadingScene.this);
            }
        });
        sceneHideAnim.start();
    }

    protected void showLoadingScene() {
        Stage.addOverlay(this);
        Animation sceneAppearAnim =
                view().background().getTweenAnimation().createAnimation(view().background());
        sceneAppearAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // The progress container stays hidden until the background tween has finished.
                view().loadingContainer().setVisible(true);
            }
        });
        sceneAppearAnim.start();
    }

    protected void setupBackgroundLoadRules(MarvelData ageOfGodsData) {
        // Only the background for the jackpot type matching the winning level gets these preload
        // settings. This is the same image AgeOfGodsScene uses for its win panel.
        for (MarvelJackpotType type : MarvelJackpotType.values()) {
            if (ageOfGodsData.getGameInfo().getWinningLevel() == type.getWinningLevel()) {
                Resources.getProvider().getImage("aog.win_bg_" + type.name().toLowerCase(Locale.ROOT)).setPreload(false, true);
                Resources.getProvider().getImage("aog.win_bg_" + type.name().toLowerCase(Locale.ROOT)).setPreload(true, false);
            }
        }
    }
}
