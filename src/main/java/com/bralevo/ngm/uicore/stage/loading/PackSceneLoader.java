/*
 * Builds and runs a chain of loader tasks that brings a scene's resources into memory in bounded
 * packs, and unloads resources by group. load() stops any running chain and collects the scene's
 * preloadable resources. It then queues urgent tasks between start and finish monitor tasks, then
 * deferred tasks, then an optional size-measuring task, and starts the chain. forceLoad() inserts
 * a framed set of tasks for one group at the head of the chain, and each LoadResourcesTask loads
 * one pack through a ResourcesBatch and re-adds itself while its list still has items. Timing gaps
 * come from a Lags instance set up at construction, and the handler kept in monitor receives
 * progress callbacks from the tasks.
 */
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.loader.ChainLoader;
import com.bralevo.ngm.uicore.project.loader.tasks.LoaderTask;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourceSet;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Default SceneLoader implementation. Supports splitting resources loading on
 * packs (each pack has a limited size). Core methods: loading and unloading.
 */
public class PackSceneLoader extends SceneLoader {

    private static final Log logger = Logger.getLogger(PackSceneLoader.class);

    /**
     * Action codes that MonitorTask switches on to pick between onLoadStart and onLoadFinish.
     */
    private static final int LOAD_START  = 1;
    private static final int LOAD_FINISH = 2;

    /**
     * Task queue shared by load, forceLoad and the tasks themselves; it is a ScenesChainLoader, so
     * its state changes register or unregister this loader in Scenes.
     */
    private ChainLoader chainLoader;

    /**
     * Deferred pack size; the default 0 makes selectItems take the whole list as a single pack.
     */
    private int packMaxSize;
    /**
     * Pack size for urgent and forced tasks; the same 0 rule applies.
     */
    private int urgentPackMaxSize;

    private String sceneId;

    /**
     * Handler of the latest load call; it may be null, and then every callback below is skipped.
     */
    SceneLoadHandler monitor;
    private Lags lags;

    /**
     * Set by any processed item that reports an exception; nothing here clears it, so it stays
     * true across later loads by this loader.
     */
    private boolean hasErrors;


    /**
     * Creates loader for assigned scene.
     *
     * @param scene scene this loader works with
     */
    public PackSceneLoader(Scene scene) {
        super(scene);
        chainLoader = new ScenesChainLoader(this);
        sceneId = scene.getId();
        // Lags are computed once per loader here; load and forceLoad may later zero parts of them,
        // and nothing re-runs init.
        lags = new Lags();
        lags.init();
    }

    /**
     * Creates loader for assigned scene and sets up specified deferred pack's
     * size.
     *
     * @param scene       scene this loader works with
     * @param packMaxSize size of deferred packs
     * @deprecated Use {@link #PackSceneLoader(Scene)} instead
     */
    @Deprecated
    public PackSceneLoader(Scene scene, int packMaxSize) {
        this(scene);
        setPackSize(packMaxSize);
    }

    /**
     * Configures pack's size for certain loader instance.
     *
     * @param size Pack size
     */
    public void setPackSize(int size) {
        packMaxSize = size;
    }

    /**
     * Configures size of urgent packs for certain loader instance.
     *
     * @param size Pack size
     */
    public void setUrgentPackSize(int size) {
        urgentPackMaxSize = size;
    }

    public boolean isLoading() {
        return chainLoader.isLoading();
    }

    @Override
    public boolean hasErrors() {
        return hasErrors;
    }

    /**
     * Override point for the set that load uses; by default it gathers the preloadable resources
     * keyed by the scene id.
     */
    protected ResourceSet collectResources() {
        return new ResourceSet().collectPreloadable(getScene().getId(), true);
    }

    @Override
    public void stopLoad() {
        // load calls this before storing its new handler, so onCancel reaches the handler of the
        // previous load, not the new one.
        chainLoader.stop();
        if (monitor != null) {
            monitor.onCancel(getScene());
        }
    }

//---------------------------------------------------------------------
// Load
//---------------------------------------------------------------------

    /**
     * Operates scene loading process. Calculates and sets tasks. After this initializes loading process.
     *
     * @param monitor load handler
     */
    @Override
    public void load(SceneLoadHandler monitor) {
        // Once the scene is initialized every lag is zeroed, and because init is never called
        // again they stay zero for all later loads by this loader.
        if (getScene().isInitialized()) {
            lags.reset();
        }

        stopLoad();

        this.monitor = monitor;

        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("Load(" + getScene() + ") " + (lags.isEmpty() ? "" : lags));
        }

        if (logger.hasLevel(Log.Level.DEBUG)) {
            Logger.debug("Chain loader's reset was called");
        }

        //- collect scene resources and start the process
        ResourceSet resourceSet = collectResources();
        // onStart receives the full resource set before any task is queued.
        if (monitor != null) {
            monitor.onStart(this, resourceSet);
        }

        // Urgent tasks are queued ahead of deferred ones, so the deferred start callback comes
        // after the urgent finish callback.
        addUrgentTasks(resourceSet, monitor);
        addDeferredTasks(resourceSet, monitor);

        // Size measurement is queued last, and only while the scene is not yet initialized, so it
        // runs after the deferred tasks and is skipped on reloads.
        if (!getScene().isInitialized()) {
            SizeMeter sizeMeter = new SizeMeter();

            if (sizeMeter.isActive()) {
                chainLoader.addTask(new SizeMeterTask(sizeMeter, resourceSet));
            }
        }

        startLoading();
    }

    /**
     * Inserts tasks loading the resources of the given group at the head of the chain and starts loading if the
     * chain is idle.
     */
    @Override
    public void forceLoad(String groupId, SceneLoadHandler monitor) {
        // For an initialized scene the group lag is dropped, so forced images load without a
        // per-item gap from now on.
        if (getScene().isInitialized()) {
            lags.lagGroup = 0;
        }

        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("ForceLoad(" + getScene() + ") [" + groupId + "]" + (lags.isEmpty() ? "" : lags));
        }

        ResourceSet resources = new ResourceSet();
        resources.collectPreloadable(groupId, true);
        List<LoadableResource> resList = resources.getAll();

        if (monitor != null) {
            monitor.onForce(this, resList, groupId);
        }

        // With nothing to load, the FORCED start and finish callbacks are sent at once, so the
        // pair arrives even though no task is queued.
        if (resList.isEmpty()) {
            if (monitor != null) {
                monitor.onLoadStart(this, LoadableResource.Preload.FORCED, groupId);
                monitor.onLoadFinish(this, LoadableResource.Preload.FORCED, groupId);
            }
        } else {
            //- insert FORCED loading tasks at the head of the chain
            LoadTaskParams params = new LoadTaskParams().setPackSize(urgentPackMaxSize);
            // Indexes 0 to 5 place the whole framed group, in this order, ahead of tasks already
            // waiting in the chain; unlike load, a task is queued for each of the four types even
            // when that type's list is empty.
            addTask(0, new MonitorTask(monitor, LoadableResource.Preload.FORCED, LOAD_START, groupId));
            // addTask returns the task it was given, so setPerItemLag lands on the image task
            // only: forced images get lagGroup, for example 500 when lags are active.
            addTask(1, new LoadResourcesTask(resources.get(LoadableResource.Type.IMAGE), monitor)
                    .setParams(params)
                    .setPreloadMode(LoadableResource.Preload.FORCED))
                    .setPerItemLag(lags.lagGroup);
            addTask(2, new LoadResourcesTask(resources.get(LoadableResource.Type.AUDIO), monitor)
                    .setParams(params)
                    .setPreloadMode(LoadableResource.Preload.FORCED));
            addTask(3, new LoadResourcesTask(resources.get(LoadableResource.Type.VIDEO), monitor)
                    .setParams(params)
                    .setPreloadMode(LoadableResource.Preload.FORCED));
            addTask(4, new LoadResourcesTask(resources.get(LoadableResource.Type.OTHER), monitor)
                    .setParams(params)
                    .setPreloadMode(LoadableResource.Preload.FORCED));
            addTask(5, new MonitorTask(monitor, LoadableResource.Preload.FORCED, LOAD_FINISH, groupId));

            // A running chain is not restarted; the tasks just inserted at its head are left to
            // it.
            if (!chainLoader.isLoading()) {
                startLoading();
            }
        }
    }

    /**
     * Starts scene loading from the very beginning (the first task from the chain).
     */
    private void startLoading() {
        // Warns instead of restarting when the chain is already running; load avoids this case by
        // stopping the chain first.
        if (chainLoader.isLoading()) {
            logger.warn("Loading '" + sceneId + "' already in progress");
        } else {
            chainLoader.start();
        }
    }
//---------------------------------------------------------------------
// UNLOAD Methods
//---------------------------------------------------------------------

    /**
     * Unloads images, videos and (if loadable) audio pools whose unload mode is defined for the given group.
     *
     * @param group group to unload resources for
     * @param mode  unload mode
     */
    public void unload(Object group, LoadableResource.Unload mode) {
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug(sceneId + " unload group:" + group + " lagGroup:" +
                    lags.lagGroup);
        }

        // Scans images and videos from the provider, and audio pools only when Audio.isLoadable is
        // true.
        Resources.Provider provider = Resources.getProvider();
        unload(group, provider.getImages());
        unload(group, provider.getVideos());
        if (Audio.isLoadable()) {
            unload(group, Audio.getPools());
        }
    }

    private void unload(Object group, Collection<? extends LoadableResource> resources) {
        for (LoadableResource res : resources) {
            // A resource is unloaded when it defines any unload mode for the group, whatever that
            // mode is.
            LoadableResource.Unload unload = res.unloadMode(group);
            if (!unload.isUndefined()) {
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logger.debug("Unload: " + res);
                }
                res.unload(null);
            }
        }
    }

//=====================================================================
// Tasks
//=====================================================================

    /**
     * Adds urgent load tasks to chain loader, surrounded by monitor start and finish tasks.
     *
     * @param resourceSet resources to be loaded
     * @param monitor     scene load handler
     */
    private void addUrgentTasks(ResourceSet resourceSet, SceneLoadHandler monitor) {
        // With no urgent resources only the immediate URGENT start/finish pair is sent; no task is
        // queued, not even the wait.
        if (!resourceSet.hasResources(LoadableResource.Preload.URGENT)) {
            if (monitor != null) {
                monitor.onLoadStart(this, LoadableResource.Preload.URGENT);
                monitor.onLoadFinish(this, LoadableResource.Preload.URGENT);
            }
        } else {
            addTask(new MonitorTask(monitor, LoadableResource.Preload.URGENT, LOAD_START));

            // One shared value object; set copies its fields into each task's own params, so the
            // per-task lag changes below touch only that task.
            LoadTaskParams params = new LoadTaskParams().setPackSize(urgentPackMaxSize);
            LoadResourcesTask task = createLoadTask(LoadableResource.Preload.URGENT, LoadableResource.Type.IMAGE, resourceSet, monitor);
            if (task != null) {
                // Urgent images get imageGap between items, for example 300 when lags are active.
                task.getParams().set(params).setPerItemLag(lags.imageGap);
                addTask(task);
            }

            task = createLoadTask(LoadableResource.Preload.URGENT, LoadableResource.Type.VIDEO, resourceSet, monitor);
            if (task != null) {
                task.setParams(params);
                addTask(task);
            }

            task = createLoadTask(LoadableResource.Preload.URGENT, LoadableResource.Type.AUDIO, resourceSet, monitor);
            if (task != null) {
                // Urgent audio waits lagSound before its batch begins, for example 1000 when lags
                // are active.
                task.getParams().set(params).setStartLag(lags.lagSound);
                addTask(task);
            }

            task = createLoadTask(LoadableResource.Preload.URGENT, LoadableResource.Type.OTHER, resourceSet, monitor);
            if (task != null) {
                task.setParams(params);
                addTask(task);
            }

            // With lags active startDeferred is 3 × 1000 = 3000, so the URGENT finish callback and
            // everything deferred wait that long after the last urgent task.
            if (lags.startDeferred > 0) {
                addTask(new WaitTask(lags.startDeferred));
            }

            addTask(new MonitorTask(monitor, LoadableResource.Preload.URGENT, LOAD_FINISH));
        }
    }

    /**
     * Adds deferred load tasks to chain loader (including sound pack).
     *
     * @param resourceSet resources to be loaded
     * @param monitor     scene load handler
     */
    private void addDeferredTasks(ResourceSet resourceSet, SceneLoadHandler monitor) {
        // Unlike the urgent path, an empty deferred set sends no callbacks at all; here audio is
        // queued before images.
        if (resourceSet.hasResources(LoadableResource.Preload.DEFERRED)) {
            addTask(new MonitorTask(monitor, LoadableResource.Preload.DEFERRED, LOAD_START));

            LoadTaskParams params = new LoadTaskParams().setPackSize(packMaxSize);
            LoadResourcesTask task = createLoadTask(LoadableResource.Preload.DEFERRED, LoadableResource.Type.AUDIO, resourceSet, monitor);

            if (task != null) {
                task.getParams().set(params).setStartLag(lags.lagSound);
                addTask(task);
            }

            task = createLoadTask(LoadableResource.Preload.DEFERRED, LoadableResource.Type.IMAGE, resourceSet, monitor);
            if (task != null) {
                // Deferred images get imageGapDeffered between items, for example 1000 when lags
                // are active.
                task.getParams().set(params).setPerItemLag(lags.imageGapDeffered);
                addTask(task);
            }

            task = createLoadTask(LoadableResource.Preload.DEFERRED, LoadableResource.Type.VIDEO, resourceSet, monitor);
            if (task != null) {
                task.setParams(params);
                addTask(task);
            }

            task = createLoadTask(LoadableResource.Preload.DEFERRED, LoadableResource.Type.OTHER, resourceSet, monitor);
            if (task != null) {
                task.setParams(params);
                addTask(task);
            }

            addTask(new MonitorTask(monitor, LoadableResource.Preload.DEFERRED, LOAD_FINISH));
        }
    }

    /**
     * Both addTask variants only add trace logging around chainLoader.addTask and return the same
     * task so calls can be chained.
     */
    protected <T extends LoaderTask> T addTask(T task) {
        if (logger.hasLevel(Log.Level.TRACE)) {
            logger.trace("load", "Add task: " + task);
        }
        return chainLoader.addTask(task);
    }

    protected <T extends LoaderTask> T addTask(int index, T task) {
        if (logger.hasLevel(Log.Level.TRACE)) {
            logger.trace("load", "Insert task at " + index + ": " + task);
        }
        return chainLoader.addTask(index, task);
    }

    protected LoadResourcesTask createLoadTask(LoadableResource.Preload mode, LoadableResource.Type type,
                                               ResourceSet resSet, SceneLoadHandler monitor) {
        // Returns null for an empty list so callers skip queuing; the list from resSet.get is the
        // one selectItems later shrinks pack by pack.
        List<LoadableResource> resources = resSet.get(mode, type);
        return resources.isEmpty() ? null : new LoadResourcesTask(resources, monitor).setPreloadMode(mode);
    }

    /**
     * Task for loader chain.
     */
    class LoadResourcesTask extends LoaderTask {

        /**
         * Defaults to URGENT until setPreloadMode is called; the value is passed to
         * onItemProcessed.
         */
        private LoadableResource.Preload preloadMode = LoadableResource.Preload.URGENT;

        private SceneLoadHandler monitor;

        private List<? extends LoadableResource> resources;
        /**
         * Each task owns its params; setParams copies values instead of sharing the caller's
         * object.
         */
        LoadTaskParams params = new LoadTaskParams();

        public LoadResourcesTask(List<? extends LoadableResource> resources) {
            this.resources = resources;
        }

        public LoadResourcesTask(List<? extends LoadableResource> resources, SceneLoadHandler monitor) {
            this(resources);
            this.monitor = monitor;
        }

        public LoadableResource.Preload getPreloadMode() {
            return preloadMode;
        }

        public LoadResourcesTask setPreloadMode(LoadableResource.Preload preloadMode) {
            this.preloadMode = preloadMode;
            return this;
        }

        public List<? extends LoadableResource> getResources() {
            return resources;
        }

        public SceneLoadHandler getMonitor() {
            return monitor;
        }

        public LoadResourcesTask setParams(LoadTaskParams params) {
            getParams().set(params);
            return this;
        }

        public LoadTaskParams getParams() {
            return params;
        }

        public LoadResourcesTask setPackSize(int packSize) {
            getParams().setPackSize(packSize);
            return this;
        }

        public int getPackSize() {
            return getParams().getPackSize();
        }

        public int getStartLag() {
            return getParams().getStartLag();
        }

        public LoadResourcesTask setStartLag(int startLag) {
            getParams().setStartLag(startLag);
            return this;
        }

        public int getPerItemLag() {
            return getParams().getPerItemLag();
        }

        public LoadResourcesTask setPerItemLag(int perItemLag) {
            getParams().setPerItemLag(perItemLag);
            return this;
        }

        protected void itemProcessed(LoadableResource item) {
            if (item.hasException()) {
                // Sets the loader-wide error flag, so one failing item marks the whole loader.
                PackSceneLoader.this.hasErrors = true;
            }
            if (monitor != null) {
                monitor.onItemProcessed(PackSceneLoader.this, getPreloadMode(), item);
            }
        }

        @Override
        public void start(final Runnable onEnd, final ChainLoader taskQueue) {
            // selectItems runs first and may already re-add this task to the chain before this
            // pack starts loading.
            final List<? extends LoadableResource> pack = selectItems(taskQueue);

            final ResourcesBatch batch = new ResourcesBatch() {
                @Override
                protected void onItemProcessed(LoadableResource item) {
                    // After cancel, items are not reported and onEnd is never run, so the chain
                    // does not move on from this task.
                    if (!LoadResourcesTask.this.isCanceled()) {
                        LoadResourcesTask.this.itemProcessed(item);
                    }
                }

                @Override
                protected void finish() {
                    if (!LoadResourcesTask.this.isCanceled()) {
                        onEnd.run();
                    }
                }
            };
            batch.setPerItemLag(getParams().getPerItemLag());

            int startLag = getParams().getStartLag();

            // A positive startLag delays the whole pack through Project.runAfterInBackground;
            // otherwise the batch starts at once on the calling thread.
            if (startLag > 0) {
                Project.runAfterInBackground(startLag, new Runnable() {
                    @Override
                    public void run() {
                        batch.proceed(pack);
                    }
                });
            } else {
                batch.proceed(pack);
            }
        }

        /**
         * Example: packSize 3 and 7 resources; the first run takes 3 and re-adds the task with 4
         * left, the second takes 3 with 1 left, the third sees 3 >= 1 and takes the last one
         * without re-adding.
         */
        protected List<? extends LoadableResource> selectItems(ChainLoader taskQueue) {
            List pack;
            int packSize = getParams().getPackSize();
            List<? extends LoadableResource> resources = getResources();

            if (packSize == 0 || packSize >= resources.size()) {
                pack = resources; //- load all resources as a pack
            } else {
                pack = new ArrayList<>(packSize); //- take head of resources list
                for (int i = 0; i < packSize; i++) {
                    // remove(0) shrinks the task's own list, which is how the re-added task picks
                    // up where this pack ended.
                    pack.add(resources.remove(0));
                }
                if (!resources.isEmpty()) {
                    //- put this task back to the queue for the remaining resources
                    taskQueue.addTask(this);
                }
            }
            return pack;
        }

        @Override
        public String toString() {
            return "LoadResourcesTask{" +
                    "resources=" + resources +
                    '}';
        }
    }

    /**
     * Registers the loader as active in {@link Scenes} while the chain is loading.
     */
    public static class ScenesChainLoader extends ChainLoader {

        private SceneLoader loader;

        public ScenesChainLoader(SceneLoader loader) {
            this.loader = loader;
        }

        @Override
        protected void setState(State state) {
            // Acts only on a real state change, so Scenes is not told twice; LOADING adds the
            // loader, STOPS and IDLE remove it, and any other state leaves it as it is.
            if (getState() != state) {
                super.setState(state);
                switch (state) {
                    case LOADING:
                        Scenes.addActiveLoader(loader);
                        break;
                    case STOPS:
                    case IDLE:
                        Scenes.removeActiveLoader(loader);
                        break;
                }
            }
        }
    }

    /**
     * Waits the given duration before continuing the chain.
     */
    static class WaitTask extends LoaderTask {

        private int duration;

        public WaitTask(int duration) {
            this.duration = duration;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            // Zero runs onEnd at once on the calling thread; any other value schedules onEnd after
            // that duration.
            if (duration == 0) {
                onEnd.run();
            } else {
                Project.runAfterInBackground(duration, onEnd);
            }
        }
    }

    /**
     * Timing values read during task setup: imageGap and imageGapDeffered as per-item lags,
     * lagSound as the audio start lag, startDeferred as the wait before the urgent finish,
     * lagGroup as the forced image lag. All stay 0 unless init's device check passes.
     */
    static class Lags {

        /**
         * Static, so it is shared by every Lags instance and is not cleared by reset.
         */
        private static boolean initialized = false;

        private int imageGap;
        private int imageGapDeffered;

        private int startDeferred;
        private int lagSound;
        private int lagGroup;

        /**
         * Sets up loading lags for Safari on iOS below 10.0 or when the Safari lags flag is active.
         */
        public void init() {
            reset();

            final boolean isIOS = Device.getInfo().isIOS();
            final boolean isVersion10OrGreater = Device.getInfo().getOS().isVersionApplicable("10.0");

            // Reads as (isIOS below 10.0, or PACKLOAD_SAFARI_LAGS active) and the browser reports
            // isSafari; a null browser counts as not matching.
            if ((isIOS && !isVersion10OrGreater || Flag.PACKLOAD_SAFARI_LAGS.isActive()) &&
                    (Device.getBrowser() != null ? Device.getBrowser().isSafari() : false)) {
                // lagGroup is set for every matching instance, but the four values below only on
                // the first matching init in the process, since initialized is static; later
                // loaders get lagGroup alone.
                lagGroup = 500;

                if (!initialized) {
                    imageGap = 300;
                    imageGapDeffered = 1000;
                    startDeferred = imageGapDeffered * 3;
                    lagSound = 1000;

                    initialized = true;
                }
            }
        }

        /**
         * Zeroes the values only; because initialized stays true, a later init would not restore
         * the four gaps.
         */
        public void reset() {
            imageGap = 0;
            imageGapDeffered = 0;
            startDeferred = 0;
            lagSound = 0;
            lagGroup = 0;
        }

        /**
         * Decides whether the lags are appended to the load and forceLoad log lines.
         */
        public boolean isEmpty() {
            return imageGap == 0 &&
                    imageGapDeffered == 0 &&
                    startDeferred == 0 &&
                    lagSound == 0 &&
                    lagGroup == 0;
        }

        @Override
        public String toString() {
            return "Lags {" +
                    "imageGap=" + imageGap +
                    ", imageGapDeffered=" + imageGapDeffered +
                    ", startDeferred=" + startDeferred +
                    ", lagSound=" + lagSound +
                    ", lagGroup=" + lagGroup +
                    '}';
        }
    }

    /**
     * Turns a handler callback into a chain step, so the start and finish callbacks fall in order
     * between the loading tasks; onEnd runs whether or not a handler is set.
     */
    class MonitorTask extends LoaderTask {

        private SceneLoadHandler monitor;

        private LoadableResource.Preload mode;
        private int action;
        /**
         * Empty for urgent and deferred frames; holds the group id for forced frames.
         */
        private Object[] groups;

        public MonitorTask(SceneLoadHandler monitor, LoadableResource.Preload mode, int action, Object... groups) {
            this.monitor = monitor;
            this.mode = mode;
            this.action = action;
            this.groups = groups;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            if (monitor != null) {
                // Any action other than the two codes calls nothing, and the chain still
                // continues.
                switch (action) {
                    case LOAD_START:
                        monitor.onLoadStart(PackSceneLoader.this, mode, groups);
                        break;
                    case LOAD_FINISH:
                        monitor.onLoadFinish(PackSceneLoader.this, mode, groups);
                        break;
                }
            }
            onEnd.run();
        }

        @Override
        public String toString() {
            return "MonitorTask {" + mode.name() + ", " + (action == LOAD_START ? "Start" : "Finish") + "}";
        }
    }

    /**
     * Calls onStart or onFinish of a LoadHandler with this loader's scene, then continues the
     * chain; with a null handler it only continues.
     */
    class HandlerActionTask extends LoaderTask {

        private boolean startAction = true;
        private LoadHandler<Scene> handler;

        public HandlerActionTask(LoadHandler<Scene> handler, boolean startAction) {
            this.handler = handler;
            this.startAction = startAction;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            if (handler != null) {
                Scene scene = PackSceneLoader.this.getScene();
                if (startAction) {
                    handler.onStart(scene);
                } else {
                    handler.onFinish(scene);
                }
            }
            onEnd.run();
        }
    }

    static class SizeMeterTask extends LoaderTask {

        private SizeMeter sizeMeter;
        private ResourceSet resources;

        public SizeMeterTask(SizeMeter sizeMeter, ResourceSet resources) {
            this.sizeMeter = sizeMeter;
            this.resources = resources;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            // The meter is first given the total image size, then measures the urgent and deferred
            // image lists separately.
            sizeMeter.init(resources.sizeOf(LoadableResource.Type.IMAGE));
            sizeMeter.measureSize(resources.get(LoadableResource.Preload.URGENT, LoadableResource.Type.IMAGE),
                    LoadableResource.Preload.URGENT);
            sizeMeter.measureSize(resources.get(LoadableResource.Preload.DEFERRED, LoadableResource.Type.IMAGE),
                    LoadableResource.Preload.DEFERRED);

            onEnd.run();
        }
    }

    /**
     * Runs each pack through an unloading batch first, then loads that same pack through the
     * parent start, so the parent's packing and re-adding rules still apply.
     */
    class ReloadResourcesTask extends LoadResourcesTask {

        private List<? extends LoadableResource> unloadedPack;

        public ReloadResourcesTask(List<? extends LoadableResource> resources, SceneLoadHandler monitor) {
            super(resources, monitor);
        }

        @Override
        protected List<? extends LoadableResource> selectItems(ChainLoader taskQueue) {
            // unloadedPack is set only by the unload finish; clearing it here makes the next run
            // take a fresh pack from the list.
            if (unloadedPack != null) {
                List<? extends LoadableResource> pack = unloadedPack;
                unloadedPack = null;
                return pack;
            }
            return super.selectItems(taskQueue);
        }

        @Override
        public void start(final Runnable onEnd, final ChainLoader taskQueue) {
            final List<? extends LoadableResource> pack = selectItems(taskQueue);

            final ResourcesBatch batch = new ResourcesBatch.Unload() {

                @Override
                protected void onItemProcessed(LoadableResource item) {
                    ReloadResourcesTask.this.itemProcessed(item);
                }

                @Override
                protected void finish() {
                    // The super start calls selectItems again, which hands back the pack that was
                    // just unloaded, so the same pack is loaded and the task is not requeued twice.
                    unloadedPack = pack;
                    ReloadResourcesTask.super.start(onEnd, taskQueue);
                }
            };
            // The same per-item and start lags apply to the unload pass, and then again to the
            // load pass in the parent start.
            batch.setPerItemLag(getParams().getPerItemLag());

            int startLag = getParams().getStartLag();

            if (startLag > 0) {
                Project.runAfterInBackground(startLag, new Runnable() {
                    @Override
                    public void run() {
                        batch.proceed(pack);
                    }
                });
            } else {
                batch.proceed(pack);
            }
        }

    }

    /**
     * Plain values copied into each task; 0 for packSize means one pack for the whole list, and 0
     * for either lag means no wait.
     */
    public static class LoadTaskParams {

        private int packSize;
        private int perItemLag;
        private int startLag;

        public LoadTaskParams set(LoadTaskParams proto) {
            // Copies all three fields, so the copy does not follow later changes to proto.
            setPackSize(proto.getPackSize());
            setStartLag(proto.getStartLag());
            setPerItemLag(proto.getPerItemLag());
            return this;
        }

        public int getPackSize() {
            return packSize;
        }

        public LoadTaskParams setPackSize(int packSize) {
            this.packSize = packSize;
            return this;
        }

        public int getStartLag() {
            return startLag;
        }

        public LoadTaskParams setStartLag(int startLag) {
            this.startLag = startLag;
            return this;
        }

        public int getPerItemLag() {
            return perItemLag;
        }

        public LoadTaskParams setPerItemLag(int perItemLag) {
            this.perItemLag = perItemLag;
            return this;
        }
    }
}
