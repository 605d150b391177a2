/*
 * Shows a loading overlay with a countdown while the jackpot selection scene loads, then switches
 * to it. show stores the target scene, reads the round data from the mode stack, starts the
 * countdown and loads this overlay. onShow plays the intro animation and only then loads the
 * target scene, feeding its progress into the bar. A shared DelayedHandler fires once both the
 * countdown and that load are done: it shows the scene and, after the hide animation, calls its
 * sceneLoaded and removes the overlay.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.common4.core.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.games.dcjackpot.common4.core.ui.DCLoadingAnimator;
import com.bralevo.ngm.games.dcjackpot.common4.core.ui.TimeLeftCounter;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;

public class DCJackpotLoadingScene extends LoadingScene<DCJackpotLoadingView> {


    private TimeLeftCounter counter;

    private DelayedHandler sceneLoadedCallback;

    private DCLoadingAnimator animator;

    private ProgressBar progress;

    /**
     * Image key prefixes whose per-type variants are preloaded selectively; the type key is
     * appended, e.g. "dc.win_flame.grand".
     */
    private String[] manualLoadPrefixes = {"outro.transition_0.", "outro.transition_1.", "outro.transition_2.", "dc.win_flame."};

    private Scene jackpotScene;
    private DCJackpotData jackpotData;

    @Override
    public void init() {
        super.init();
        animator = new DCLoadingAnimator(view());
        progress = view().progress();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Needs jackpotData, which show sets, so show must run before this overlay is shown.
        updatePreloadRules();
        animator.startSceneIntroAnimation(new Runnable() {
            @Override
            public void run() {
                loadJackpotScene();
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();
        // Restores splash and progress bar to their start state so the overlay can be reused for
        // the next round.
        Widget whiteSplash = view().whiteSplash();
        whiteSplash.setOpacity(0);
        whiteSplash.transform().setIdentity();
        progress.setProgress(0);
        // counter stays null when the countdown was skipped.
        if(counter != null) {
            counter.cancel();
        }
    }

    @Override
    public void updateProgress(float done, float total) {
        progress.setProgress(done / total);
    }

    @Override
    public void show(Scene scene) {
        this.jackpotScene = scene;
        // Peeks rather than pops: the selection scene pops this same entry in its own onShow.
        this.jackpotData = (DCJackpotData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        // With a skip count of 1, the switch waits for both the countdown and the scene load to
        // finish.
        sceneLoadedCallback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                Stage.show(scene);
                // The cast in this callback requires the scene passed to show to be a
                // DCJackpotScene; its sceneLoaded runs only after the overlay's hide animation.
                animator.hideLoadingScene(new Runnable() {
                    @Override
                    public void run() {
                        ((DCJackpotScene)scene).sceneLoaded();
                        Stage.removeOverlay(DCJackpotLoadingScene.this);
                    }
                });
            }
        };
        startTimer();
        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene preloadScene) {
                // The overlay is added only once its own resources have loaded.
                Stage.addOverlay(DCJackpotLoadingScene.this);
            }
        });
    }

    private void loadJackpotScene() {
        jackpotScene.load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onProgress(Scene item, float done, float total) {
                super.onProgress(item, done, total);
                updateProgress(done, total);
            }

            @Override
            public void onSuccess(Scene item) {
                // Counts the target load as one of the two completions the handler waits for.
                sceneLoadedCallback.run();
            }
        });
    }

    private void startTimer() {
        // A start time of zero or less skips the countdown and counts it as finished at once.
        if(jackpotData.getStartTime() > 0) {
            // The counter runs the shared handler when it finishes; null goes where the selection
            // scene passes a tick sound.
            counter = new TimeLeftCounter(jackpotData.getStartTime(), view().startTime(), null, sceneLoadedCallback);
            counter.start();
        } else {
            view().startTime().setText(String.valueOf(jackpotData.getStartTime()));
            sceneLoadedCallback.run();
        }
    }

    private void updatePreloadRules() {
        // Win level 1 maps to MINI and 4 to GRAND through the enum's ordinal order.
        DCJackpotType winJackpotType = DCJackpotType.values()[jackpotData.getWinLevel() - 1];
        for(DCJackpotType type: DCJackpotType.values()) {
            boolean isWinType = type == winJackpotType ? true : false;
            String suffix = type.getKey();

            for(String manualLoadPrefix: manualLoadPrefixes) {
                // Only the winning type is marked for preload, so the non-winning types' images
                // are left out of the preload set.
                Resources.getProvider().getImage(manualLoadPrefix.concat(suffix)).setPreload(isWinType, false);
            }
        }
    }

}
