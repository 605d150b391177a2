/*
 * Loading scene that first loads its own resources, then shows itself as an overlay while it loads
 * a target scene and reports that scene's progress, and at the end swaps the overlay for the
 * target. UI input is blocked in show() and released in this scene's onShow. A keyboard-blocking
 * full-screen listener is inserted as the first child of the scene's root.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

public class BaseLoadingScene<T extends View> extends LoadingScene<T> {

    /**
     * Created in init(); subclasses can reach it to adjust its input handling.
     */
    protected FullScreenListener fsListener;

    @Override
    public void init() {
        super.init();
        fsListener = new FullScreenListener();
        // The listener blocks the keyboard, is not propagative and is not forced on top; index 0
        // makes it the root's first child.
        fsListener.setBlockKeyboard(true);
        fsListener.setPropagative(false);
        fsListener.setAlwaysOnTop(false);
        root().addChildren(0, new Widget[]{fsListener});
    }

    @Override
    public void show(final Scene scene) {
        // The block covers both loads; onShow releases it.
        GameContext.blockUI();
        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene preloadScene) {
                // The scene becomes an overlay only after its own load has succeeded, and only
                // then does the target scene start loading.
                BaseLoadingScene.this.onLoaded();
                scene.load(new ScenesHelper.BaseSceneLoadHandler() {
                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        // Progress is passed on to updateProgress as raw done and total values.
                        super.onProgress(scene, done, total);
                        BaseLoadingScene.this.updateProgress(done, total);
                    }

                    @Override
                    public void onSuccess(Scene item) {
                        // onFinish removes the overlay before showing the loaded scene.
                        BaseLoadingScene.this.onFinish(item);
                    }
                });
            }
        });
    }

    @Override
    public void onShow() {
        GameContext.releaseUI();
        super.onShow();
    }

    /**
     * Hook run once this scene has loaded; onFinish removes the overlay again, so an override that
     * skips adding it leaves that removal without a matching add.
     */
    protected void onLoaded() {
        Stage.addOverlay(this);
    }

    /**
     * Hook run when the target scene has loaded; by default it drops the overlay first and then
     * shows the target.
     */
    protected void onFinish(Scene<? extends View> scene) {
        Stage.removeOverlay(this);
        Stage.show(scene);
    }

}
