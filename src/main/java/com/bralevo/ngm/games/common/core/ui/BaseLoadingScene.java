package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;

/**
 * Represents the loading scene shown while another scene is loaded.
 * Provides UI updates while loading resources.
 *
 * @param <T> A type of the loading scene view.
 */
public class BaseLoadingScene<T extends View> extends LoadingScene<T> {

    @Override
    public void init() {
        super.init();
        // Stops events on the loading scene's root from propagating further.
        root().setPropagative(false);
    }

    /**
     * Shows the loading scene and loads the provided scene.
     * Displays the loading progress.
     *
     * @param scene The scene to load.
     */
    @Override
    public void show(final Scene scene) {
        // UI stays blocked from here until onShow releases it, so input cannot reach scenes while
        // loading starts.
        GameContext.blockUI();
        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene item) {
                onLoaded();
                // The target scene is loaded only after the loading scene itself is loaded and
                // shown as an overlay, so progress can be displayed.
                scene.load(new ScenesHelper.BaseSceneLoadHandler() {
                    @Override
                    public void onProgress(Scene item, float progress, float total) {
                        // Progress is reported against the target scene rather than the item
                        // passed in.
                        super.onProgress(scene, progress, total);
                        updateProgress(progress, total);
                    }

                    @Override
                    public void onSuccess(Scene item) {
                        onFinish(item);
                    }
                });
            }
        });
    }

    @Override
    public void onShow() {
        // Releases the block taken in show.
        GameContext.releaseUI();
        super.onShow();
    }


    /**
     * Called when the loading scene itself has been loaded.
     */
    protected void onLoaded() {
        Stage.addOverlay(this);
    }

    /**
     * Called when loading of the scene is completed and loaded scene instance is ready.
     *
     * @param scene instance of the loaded scene.
     */
    protected void onFinish(Scene<? extends View> scene) {
        // The overlay is removed before the loaded scene is shown.
        Stage.removeOverlay(this);
        Stage.show(scene);
    }
}
