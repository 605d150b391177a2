package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.common.Progress;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourceSet;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * LoadHandler accepts current progress and changes the state
 * of progress bar.
 */
public class SceneLoadHandler implements LoadHandler<Scene> {

    /**
     * The logger.
     */
    protected static Log logger = Logger.getLogger(SceneLoadHandler.class);

    /**
     * Accept this loadHandler to show scene on loading finish.
     */
    public static final SceneLoadHandler SHOW = new SceneLoadHandler() {
        // Shows the loaded scene as the current stage scene once urgent or forced loading
        // completes.
        public void onFinish(Scene scene) {
            Stage.show(scene);
        }
    };

    /**
     * Accept this loadHandler to show scene on screen overlay.
     */
    public static final SceneLoadHandler OVERLAY = new SceneLoadHandler() {
        // Adds the loaded scene as an overlay instead of replacing the shown scene.
        public void onFinish(Scene scene) {
            Stage.addOverlay(scene);
        }
    };

    /**
     * The LoadHandler that should be notified of scene progress.
     */
    private LoadHandler<Scene> handler;


    /* === For Scene Packload === */

    /**
     * The event to be fired on packload finish.
     */
    private Handler<Scene> onFinish;

    /**
     * The progress bar widget to be changed on packload progress.
     */
    private Progress progress;

    /**
     * Loaded and total counters for urgent resources. The totals are set by onStart, the loaded
     * counts by onItemProcessed. Counters are never reset, so reusing one instance for a second
     * load keeps counting from the old values.
     */
    private int uLoaded, uTotal;
    private int dLoaded, dTotal;
    /**
     * Forced counters are separate so that a forced load reports its own done/total pair.
     */
    private int fLoaded, fTotal;

    /**
     * Created lazily on the first failure, so it stays null when nothing fails. getFailed hides
     * this from callers.
     */
    private Collection<LoadableResource> failed;

    /**
     * Empty Constructor.
     */
    public SceneLoadHandler() {
        super();
    }

    /**
     * Constructor with load handler.
     *
     * @param handler the loadHandler
     */
    public SceneLoadHandler(LoadHandler<Scene> handler) {
        this.handler = handler;
    }

    /**
     * Constructor with progress.
     * Deprecated!
     *
     * @param progress the progress bar
     */
    @Deprecated
    public SceneLoadHandler(Progress progress) {
        this.progress = progress;
    }

    /**
     * Constructor with onFinish callback.
     * Deprecated!
     *
     * @param onFinish the event to be fired on packload finish
     */
    @Deprecated
    public SceneLoadHandler(Handler<Scene> onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * Constructor with back-compatibility.
     * Deprecated!
     *
     * @param onFinish the event to be fired on packload finish
     * @param progress the progress bar
     */
    @Deprecated
    protected SceneLoadHandler(Handler<Scene> onFinish, Progress progress) {
        this.onFinish = onFinish;
        this.progress = progress;
    }

    @Override
    public void onStart(Scene scene) {
    }

    @Override
    public void onProgress(Scene scene, float done, float total) {
    }

    @Override
    public void onFinish(Scene scene) {
    }

    @Override
    public void onCancel(Scene scene) {
    }

    /**
     *
     * @return A collection of failed resources if any else empty collection
     */
    public Collection<LoadableResource> getFailed() {
        // Returns a shared empty list rather than null so callers can iterate without a check.
        return failed == null ? Collections.<LoadableResource>emptyList() : failed;
    }

    /**
     *
     * @return true if some resources failed to load
     */
    public boolean hasFailed() {
        return !getFailed().isEmpty();
    }

    /**
     * Handler method for loading start event.
     *
     * @param loader    the scene loader
     * @param resources the resource collection
     */
    public void onStart(SceneLoader loader, ResourceSet resources) {
        // Only urgent and deferred totals are set here. Forced totals come from onForce.
        uTotal = resources.sizeOf(LoadableResource.Preload.URGENT);
        dTotal = resources.sizeOf(LoadableResource.Preload.DEFERRED);
    }

    /**
     * Handler method for forced loading start event.
     *
     * @param loader    the scene loader
     * @param resources the resource collection
     * @param groups    the optional group id to be forced
     */
    public void onForce(SceneLoader loader, List<LoadableResource> resources, Object... groups) {
        fTotal = resources.size();
    }

    /**
     * Handler method for urgent or forced loading start event.
     *
     * @param loader    the scene loader
     * @param mode      the preload mode
     * @param groups    the additional group ids if given
     */
    public void onLoadStart(SceneLoader loader, LoadableResource.Preload mode, Object... groups) {
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug(mode + " Load start " + loader.getScene() + logGroups(groups));
        }
        // Deferred loads are logged but never reach the start callbacks, so listeners see only the
        // blocking phases.
        if (mode.isUrgent() || mode.isForced()) {
            Scene scene = loader.getScene();
            if (handler != null) handler.onStart(scene);
            onStart(scene);
        }
    }

    private String logGroups(Object[] groups) {
        return groups == null || groups.length == 0 ? "" : Arrays.toString(groups);
    }

    /**
     * Handler method for urgent or forced loading finish event.
     *
     * @param loader    the scene loader
     * @param mode      the preload mode
     * @param groups    the additional group ids if given
     */
    public void onLoadFinish(SceneLoader loader, LoadableResource.Preload mode, Object... groups) {
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug(mode + " Load finish " + loader.getScene() + logGroups(groups));
        }
        if (mode.isUrgent() || mode.isForced()) {
            Scene scene = loader.getScene();
            // Order is the legacy onFinish callback, then the wrapped handler, then this object's
            // own onFinish. SHOW and OVERLAY therefore act after both callbacks.
            if (onFinish != null) onFinish.handle(scene);
            if (handler != null) handler.onFinish(scene);
            onFinish(loader.getScene());
        }
    }

    /**
     * Handler method for resource loading event.
     *
     * @param loader   the scene loader
     * @param mode     the preload mode
     * @param item     the processed resource
     */
    public void onItemProcessed(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item) {
        Scene scene = loader.getScene();
        // Deferred items only count and log. They never update progress or collect failures.
        switch (mode) {
            case URGENT:
                // The loaded count is raised before reporting, so the first item reports 1/uTotal.
                // Example: with 4 urgent items, progress goes 1/4 through 4/4.
                uLoaded++;
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logProgress(scene, mode, item, uLoaded, uTotal);
                }
                if (progress != null) {
                    progress.update(uLoaded, uTotal);
                }
                if (handler != null) {
                    handler.onProgress(scene, uLoaded, uTotal);
                }
                onProgress(scene, uLoaded, uTotal);
                // Failed items still count toward progress, so the bar reaches the total even when
                // some items fail.
                if (item.hasException()) {
                    if (failed == null) {
                        failed = new IdentityArrayList<LoadableResource>();
                    }
                    failed.add(item);
                }
                break;
            case DEFERRED:
                dLoaded++;
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logProgress(scene, mode, item, dLoaded, dTotal);
                }
                break;
            case FORCED:
                // Mirrors the urgent branch, using the forced counters that were set by onForce.
                fLoaded++;
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logProgress(scene, mode, item, fLoaded, fTotal);
                }
                if (progress != null) {
                    progress.update(fLoaded, fTotal);
                }
                if (handler != null) {
                    handler.onProgress(scene, fLoaded, fTotal);
                }
                onProgress(scene, fLoaded, fTotal);
                if (item.hasException()) {
                    if (failed == null) {
                        failed = new IdentityArrayList<LoadableResource>();
                    }
                    failed.add(item);
                }
                break;
        }
    }

    private void logProgress(Scene scene, LoadableResource.Preload mode, LoadableResource item, int done, int total) {
        logger.debug(mode + " Progress: " + scene + " " + done + "/" + total + " +" + item);
    }
}
