/*
 * Loading screen for the jackpot bonus round that holds back the switch to the loaded scene until
 * both loading and a start countdown are done. show reads the MarvelData the controller pushed
 * onto the mode stack and builds a one-count DelayedHandler whose finish calls the base class's
 * onFinish. It then either starts a countdown or counts the wait as done at once, and the
 * overridden onFinish supplies the other count when loading ends.
 */
package com.bralevo.ngm.games.jackpot.marvel.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.jackpot.marvel.MarvelData;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

public class MarvelLoadingScene extends BaseLoadingScene<MarvelLoadingView> {

    private DelayedHandler onFinishCallback;
    private Timer.Handle timerHandle;

    @Override
    public void updateProgress(float numerator, float denominator) {
        // Shown as a percentage, e.g. 3 of 4 loaded gives 75.
        view().progress().setProgress((numerator / denominator) * 100);
    }

    @Override
    public void show(final Scene scene) {
        final MarvelData marvelData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();
        // The count of one means the second run() finishes loading: one comes at the end of the
        // countdown (or immediately), the other when the scene has loaded.
        onFinishCallback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                MarvelLoadingScene.super.onFinish(scene);
            }
        };
        if (marvelData.getGameInfo().getStartTime() > 0) {
            // Runs at once and then every 1000; each run shows the current start time and then
            // lowers it by one, so a start time of 3 shows 3, 2, 1 and 0 over four runs and
            // finishes on the fourth. The value is changed in the shared game info itself.
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    view().startTime().setText(TextMap.format(GameContext.regulations().isSkipMarvelPlayingRound() ? "marvel_wait_time" : "marvel_start_time", String.valueOf(marvelData.getGameInfo().getStartTime())));
                    if (marvelData.getGameInfo().getStartTime() <= 0) {
                        timerHandle.cancel();
                        onFinishCallback.run();
                    } else {
                        marvelData.getGameInfo().setStartTime(marvelData.getGameInfo().getStartTime() - 1);
                    }
                }
            });
        } else {
            onFinishCallback.run();
        }
        super.show(scene);
    }

    @Override
    protected void onFinish(final Scene<? extends View> scene) {
        // The callback is null until show builds it.
        if (onFinishCallback != null) {
            onFinishCallback.run();
        }
    }
    
}
