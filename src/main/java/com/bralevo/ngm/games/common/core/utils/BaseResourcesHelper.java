/*
 * Force-loads scenes by id while the UI is blocked, and runs a callback after a counting handler
 * finishes and the UI is released; the prepare hooks just run their callback at once.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;

public class BaseResourcesHelper {

    protected SceneLoader loader;

    public void setLoader(SceneLoader loader) {
        this.loader = loader;
    }

    public void load(String id, Runnable callback) {
        load(callback, id);
    }

    /**
     * Each successful load runs the shared handler once, and the handler is built with ids.length
     * - 1; onFinish releases the UI before calling back. Only onSuccess is handled here, and with
     * no ids nothing runs the handler.
     */
    protected void load(final Runnable callback, String... ids) {
        GameContext.blockUI();
        final DelayedHandler handler = new DelayedHandler(ids.length - 1) {
            @Override
            public void onFinish() {
                GameContext.releaseUI();
                callback.run();
            }
        };
        for (String id : ids) {
            loader.forceLoad(id, new ScenesHelper.BaseSceneLoadHandler() {
                @Override
                public void onSuccess(Scene item) {
                    handler.run();
                }
            });
        }
    }

    public void prepareBrokenGame(Runnable callback) {
        callback.run();
    }

    public void prepareFeature(Runnable callback) {
        callback.run();
    }
}
