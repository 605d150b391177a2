/*
 * Runs two loads in a chain. The loading scene loads itself first and shows itself as an overlay.
 * Then the target scene loads, sending its progress to updateProgress, and when it finishes the
 * overlay is removed and the target is shown.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;

public class LoadingScene<T extends View> extends Scene<T> {

    public void show(final Scene scene) {
        load(new SceneLoadHandler() {
            @Override
            public void onFinish(final Scene preloadScene) {
                // The overlay is the scene reported by the first handler's onFinish.
                Stage.addOverlay(preloadScene);
                scene.load(new SceneLoadHandler() {
                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        LoadingScene.this.updateProgress(done, total);
                    }

                    @Override
                    public void onFinish(Scene item) {
                        Stage.removeOverlay(preloadScene);
                        Stage.show(item);
                    }
                });
            }
        });
    }

    /**
     * Empty hook that subclasses override to show progress. It is called with the done and total
     * values from the target scene's load.
     */
    public void updateProgress(float done, float total) {
    }
}
