/*
 * Loads scenes through handler objects and, once loading ends, shows them, adds them as overlays,
 * or hands them to a loading scene. BaseSceneLoadHandler checks each processed resource and
 * retries failures through a one-item Reloader batch, up to the configured attempt count. A
 * mandatory (URGENT or FORCED) resource that cannot load triggers onFailure only once. Success is
 * reported when progress reaches its total, or at finish when no mandatory item was seen.
 * ProgressEventSceneLoadHandler also fires a ProgressEvent on each progress step.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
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

public class ScenesHelper {

    public static void showWithProgressEvent(Scene scene) {
        scene.load(new ProgressEventSceneLoadHandler());
    }

    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass) {
        showWithProgressEvent(Scenes.getInstance(sceneClass));
    }

    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass,
            final Class<? extends LoadingScene> loadSceneClass) {
        // The loading scene itself is loaded first, and only once it is ready does it take over
        // showing the target scene.
        Scenes.getInstance(loadSceneClass).load(new ProgressEventSceneLoadHandler() {
            @Override
            public void onSuccess(Scene scene) {
                ((LoadingScene) scene).show(Scenes.getInstance(sceneClass));
            }
        });
    }

    public static void showWithLoading(Class<? extends Scene> sceneClass, Class<? extends LoadingScene> loadSceneClass) {
        // Unlike the method above, the loading scene is not loaded through a handler here and no
        // progress events are fired.
        Scenes.getInstance(loadSceneClass).show(Scenes.getInstance(sceneClass));
    }

    public static void show(Class<? extends Scene> sceneClass) {
        ScenesHelper.show(Scenes.getInstance(sceneClass));
    }

    public static void show(Scene<?> scene) {
        scene.load(new ShowScene());
    }

    public static void addOverlay(Class<? extends Scene> sceneClass) {
        ScenesHelper.addOverlay(Scenes.getInstance(sceneClass));
    }

    public static void addOverlay(Scene<?> scene) {
        scene.load(new OverlayScene());
    }

    public static Scene<?> getScene(String id) {
        if (id != null) {
            // A linear search over every registered descriptor; it returns null for a null id or
            // when no descriptor has that scene id.
            for (String key : Scenes.getRegistered()) {
                Scenes.Descriptor descriptor = Scenes.getDescriptor(key);
                if (id.equals(descriptor.getSceneId())) {
                    return Scenes.getInstance(descriptor.getSceneClass());
                }
            }
        }
        return null;
    }

    public static class ShowScene extends BaseSceneLoadHandler {
        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }
    }

    public static class ProgressEventSceneLoadHandler extends BaseSceneLoadHandler {

        /**
         * Created in onStart and reused for every progress update, so onProgress relies on onStart
         * having run first.
         */
        private ProgressEvent progressEvent;

        @Override
        public void onStart(Scene scene) {
            progressEvent = new ProgressEvent(scene);
        }

        @Override
        public void onProgress(Scene scene, float done, float total) {
            super.onProgress(scene, done, total);
            progressEvent.update(done, total);
            Events.fire(progressEvent);
        }

        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }
    }

    public static class OverlayScene extends BaseSceneLoadHandler {
        @Override
        public void onSuccess(Scene scene) {
            Stage.addOverlay(scene);
        }
    }

    public static abstract class BaseSceneLoadHandler extends SceneLoadHandler {

        /**
         * Guards onFailure so it runs at most once per handler, even when several items fail.
         */
        protected boolean failed;
        /**
         * Set once any URGENT or FORCED item is processed; if none was, onFinish reports success
         * directly.
         */
        protected boolean hasItems;

        private void retry(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item, int failedAttempts) {
            // The failed item is unloaded before it is queued again, so the reload starts from an
            // unloaded item.
            item.unload();
            Reloader reloader = new Reloader();
            reloader.loader = loader;
            reloader.mode = mode;
            reloader.failedAttempts = failedAttempts;
            // The retry timeout is applied as the batch's per-item lag, which delays each reload.
            reloader.setPerItemLag(GameContext.config().getLoading().getRetryTimeout());
            reloader.proceed(item);
        }

        private void processFailure(Scene scene) {
            if (!failed) {
                failed = true;
                onFailure(scene);
            }
        }

        private boolean isMandatory(LoadableResource.Preload mode) {
            return (mode == LoadableResource.Preload.URGENT || mode == LoadableResource.Preload.FORCED);
        }

        @Override
        public void onItemProcessed(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item) {
            if (!hasItems && isMandatory(mode)) {
                hasItems = true;
            }
            // A failed item skips the superclass handling. A successful reload calls this method
            // again with the same item, which then reaches super.
            if (item.hasException()) {
                Logger.error("[BaseSceneLoadHandler] Failed to load: " + item.getUrl());
                if (GameContext.config().getLoading().isRetry()) {
                    retry(loader, mode, item, 0);
                } else if (isMandatory(mode)) {
                    processFailure(loader.getScene());
                }
            } else {
                super.onItemProcessed(loader, mode, item);
            }
        }

        @Override
        public void onProgress(final Scene scene, float done, float total) {
            super.onProgress(scene, done, total);
            // Success is posted to run later instead of being called inside the progress callback.
            if (done == total) {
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
            if (!hasItems) {
                onSuccess(scene);
            }
        }

        public void onFailure(Scene scene) {
            Logger.error("[BaseSceneLoadHandler] Failed to load resources");
            GameContext.cp().sendGameErrorNotification(true);
        }

        public abstract void onSuccess(Scene scene);


        protected class Reloader extends ResourcesBatch {

            private SceneLoader loader;
            private LoadableResource.Preload mode;
            private int failedAttempts;

            @Override
            protected void finish() {
                // The batch holds exactly one item, the one passed to proceed in retry.
                LoadableResource item = getItems().iterator().next();
                if (hasFails()) {
                    failedAttempts++;
                    Logger.error("[BaseSceneLoadHandler] Failed to reload (attempt #" + failedAttempts + "): " + item.getUrl());
                    // Example with attempts set to 3: the first load fails and retry starts at 0.
                    // Reloads then fail with counts 1 and 2, and each is retried. The third failed
                    // reload reaches 3 and stops.
                    if (failedAttempts >= GameContext.config().getLoading().getAttempts()) {
                        if (isMandatory(mode)) {
                            processFailure(loader.getScene());
                        } else {
                            Logger.warn("[BaseSceneLoadHandler] Cannot load deferred resource: " + item.getUrl());
                            // A deferred resource that keeps failing is dropped without failing
                            // the scene load.
                            item.unload();
                        }
                    } else {
                        retry(loader, mode, item, failedAttempts);
                    }
                } else {
                    Logger.info("[BaseSceneLoadHandler] Resource succesfully reloaded: " + item.getUrl());
                    BaseSceneLoadHandler.this.onItemProcessed(loader, mode, item);
                }
            }
        }
    }
}
