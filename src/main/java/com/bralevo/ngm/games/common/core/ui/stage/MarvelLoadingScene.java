/*
 * Loading scene for the mode on top of the game's mode stack: it shows load progress as a
 * percentage and, when the game info has a positive start time, counts it down on screen once per
 * second. Both the countdown's end and the base loading finish call run on the same
 * DelayedHandler, whose finish passes the scene on to the base onFinish.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.view.MarvelLoadingView;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

public class MarvelLoadingScene extends BaseLoadingScene<MarvelLoadingView> {
    //region Members
    private DelayedHandler onFinishCallback;
    private Timer.Handle timerHandle;
    //endregion

    //region Overrides BaseLoadingScene
    @Override
    public void updateProgress(final float done, final float total) {
        // Converts counts to a percentage, e.g. 30 of 120 gives 25.
        view().progress().setProgress(done / total * 100);
    }

    @Override
    public void show(final Scene scene) {
        // Assumes the top of the mode stack holds MarvelData.
        final MarvelData marvelData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        onFinishCallback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                MarvelLoadingScene.super.onFinish(scene);
            }
        };

        // The countdown changes the start time stored in the game info; with start time 3 the
        // label shows 3, 2, 1, 0, then the timer stops and the callback runs.
        if (marvelData.getGameInfo().getStartTime() > 0) {
            // Count down the start time label once per second
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    // The text key depends on whether the regulations skip the playing round.
                    view().startTime().setText(TextMap.format(GameContext.regulations().isSkipMarvelPlayingRound() ? "marvel_wait_time" : "marvel_start_time", String.valueOf(marvelData.getGameInfo().getStartTime())));
                    if (marvelData.getGameInfo().getStartTime() <= 0) {
                        timerHandle.cancel();
                        onFinishCallback.run();
                    } else
                        marvelData.getGameInfo().setStartTime(marvelData.getGameInfo().getStartTime() - 1);
                }
            });
        } else {
            onFinishCallback.run();
        }

        super.show(scene);
    }

    @Override
    protected void onFinish(final Scene<? extends View> scene) {
        // Before show has set the callback, the base finish does nothing.
        if (onFinishCallback != null) {
            onFinishCallback.run();
        }
    }
    //endregion
}
