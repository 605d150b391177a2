/*
 * Loads scenes through SceneLoadHandler subclasses that differ only in what happens on success:
 * show the scene, add it as an overlay, or show it while firing progress events. All of them share
 * BaseSceneLoadHandler, which retries failed resources in one-item delayed batches up to a
 * configured number of attempts. It reports failure at most once, and only for URGENT or FORCED
 * resources. Success is reported a frame later once progress reaches the total, or right at finish
 * when no item was processed. The static helpers resolve scene instances from classes through
 * Scenes.getInstance.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;
import com.bralevo.utils.log.Logger;

/**
 * Common methods for working with scenes (especially loading and showing ones).
 */
public class ScenesHelper {

    /**
     * Loads and shows the scene.
     * Fires {@link ProgressEvent} while loading scene.
     */
    public static void showWithProgressEvent(Scene scene) {
        // A new handler per load, since it holds per-load state (failed, hasItems, progressEvent).
        scene.load(new ProgressEventSceneLoadHandler());
    }

    /**
     * Loads and shows requested scene.
     * Fires {@link ProgressEvent} while loading scene.
     */
    public static void showWithProgressEvent(Class<? extends Scene> sceneClass) {
        showWithProgressEvent(Scenes.getInstance(sceneClass));
    }

    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass,
                                             final Class<? extends LoadingScene> loadSceneClass) {
        // The loading scene is loaded first with progress events; the target scene is handed to it
        // only once that load succeeds, instead of going through Stage.show.
        Scenes.getInstance(loadSceneClass).load(new ProgressEventSceneLoadHandler() {
            @Override
            public void onSuccess(Scene scene) {
                ((LoadingScene) scene).show(Scenes.getInstance(sceneClass));
            }
        });
    }

    /**
     * Lets the loading scene show the requested one.
     */
    public static void showWithLoading(Class<? extends Scene> sceneClass, Class<? extends LoadingScene> loadSceneClass) {
        // Unlike the overload above, the loading scene is not loaded through a handler here and no
        // progress events are fired.
        Scenes.getInstance(loadSceneClass).show(Scenes.getInstance(sceneClass));
    }

    public static void show(Class<? extends Scene> sceneClass) {
        show(Scenes.getInstance(sceneClass));
    }

    public static void show(Scene<?> scene) {
        scene.load(new ShowScene());
    }

    public static void addOverlay(Class<? extends Scene> sceneClass) {
        addOverlay(Scenes.getInstance(sceneClass));
    }

    public static void addOverlay(Scene<?> scene) {
        scene.load(new OverlayScene());
    }


    /**
     * Loads and adds scene as overlay. Does not fire any progress event.
     */
    public static class OverlayScene extends BaseSceneLoadHandler {
        @Override
        public void onSuccess(Scene scene) {
            Stage.addOverlay(scene);
        }
    }

    /**
     * Loads and shows scene. Does not fire any progress event.
     */
    public static class ShowScene extends BaseSceneLoadHandler {
        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }
    }

    /**
     * Loads and shows scene with progress event.
     */
    public static class ProgressEventSceneLoadHandler extends BaseSceneLoadHandler {

        /**
         * Set in onStart; onProgress assumes onStart has already run for this handler.
         */
        private ProgressEvent progressEvent;

        @Override
        public void onStart(Scene scene) {
            progressEvent = new ProgressEvent(scene);
        }

        @Override
        public void onProgress(Scene scene, float done, float total) {
            // The super call keeps the base behaviour, including the deferred onSuccess when done
            // equals total.
            super.onProgress(scene, done, total);
            // One event object per load, updated and fired again on every progress step.
            progressEvent.update(done, total);
            Events.fire(progressEvent);
        }

        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }
    }

    /**
     * Base LoadHandler to load scene and trigger onProgress events.
     */
    public static abstract class BaseSceneLoadHandler extends SceneLoadHandler {

        /**
         * failed makes onFailure run at most once per handler; hasItems tells onFinish whether any
         * item was processed at all.
         */
        protected boolean failed;
        protected boolean hasItems;

        /**
         * The failed item is unloaded and reloaded alone in a new batch, with the configured retry
         * timeout as its per-item lag so every attempt is delayed. failedAttempts counts the
         * reloads that have already failed.
         */
        private void retry(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item, int failedAttempts) {
            item.unload();
            BaseSceneLoadHandler.Reloader reloader = new BaseSceneLoadHandler.Reloader();
            reloader.loader = loader;
            reloader.mode = mode;
            reloader.failedAttempts = failedAttempts;
            reloader.setPerItemLag(GameContext.config().getLoading().getRetryTimeout());
            reloader.proceed(item);
        }

        protected class Reloader extends ResourcesBatch {
            private int failedAttempts;
            private SceneLoader loader;
            private LoadableResource.Preload mode;

            @Override
            protected void finish() {
                // The batch always holds exactly the one item passed to retry.
                LoadableResource item = getItems().iterator().next();
                if (hasFails()) {
                    ++failedAttempts;
                    Logger.error("[BaseSceneLoadHandler] Failed to reload (attempt #" + failedAttempts + "): " + item.getUrl());
                    // With attempts set to 3, the first load failure calls retry with 0. Failed
                    // reloads then count 1 and 2 and retry again, and the third reaches 3 and
                    // stops, so at most three reloads follow the initial failure.
                    if (failedAttempts>= GameContext.config().getLoading().getAttempts()) {
                        if (isMandatory(mode)) {
                            processFailure(loader.getScene());
                        } else {
                            // A deferred resource is given up on and unloaded; the scene load is
                            // not marked as failed.
                            Logger.warn("[BaseSceneLoadHandler] Cannot load deferred resource: " + item.getUrl());
                            item.unload();
                        }
                    } else {
                        retry(loader, mode, item, failedAttempts);
                    }
                } else {
                    Logger.info("[BaseSceneLoadHandler] Resource succesfully reloaded: " + item.getUrl());
                    // Hands the reloaded item back to the outer handler as if it were seen for the
                    // first time, so it reaches super.onItemProcessed when it no longer has an
                    // exception.
                    BaseSceneLoadHandler.this.onItemProcessed(loader, mode, item);
                }
            }
        }

        private void processFailure(Scene scene) {
            if (!failed) {
                failed = true;
                onFailure(scene);
            }
        }

        private boolean isMandatory(LoadableResource.Preload mode) {
            // Any other preload mode counts as deferred, and its failures are only logged.
            return mode == LoadableResource.Preload.URGENT || mode == LoadableResource.Preload.FORCED;
        }

        @Override
        public void onItemProcessed(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item) {
            hasItems = true;
            if (item.hasException()) {
                Logger.error("[BaseSceneLoadHandler] Failed to load: " + item.getUrl());
                // With retry disabled, a failed deferred item is only logged, and
                // super.onItemProcessed is not called for it.
                if (GameContext.config().getLoading().isRetry()) {
                    retry(loader, mode, item, 0);
                } else {
                    if (isMandatory(mode)) {
                        processFailure(loader.getScene());
                    }
                }
            } else {
                super.onItemProcessed(loader, mode, item);
            }
        }

        @Override
        public void onProgress(final Scene scene, float done, float total) {
            super.onProgress(scene, done, total);
            // Exact float comparison, so success fires only when done equals total, for example 5
            // of 5. It is reported through runLater rather than from inside the progress callback.
            if (done == total) {
                // report success on a later frame
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(scene);
                    }
                });
            }
        }

        @Override
        public void onFinish(Scene scene) {
            super.onFinish(scene);
            // Covers loads in which onItemProcessed was never called, reporting success
            // synchronously at finish.
            if (!hasItems) {
                onSuccess(scene);
            }
        }

        public abstract void onSuccess(Scene scene);

        public void onFailure(Scene scene) {
            Logger.error("[BaseSceneLoadHandler] Failed to load resources");
            GameContext.cp().sendGameErrorNotification(true);
        }
    }
}
