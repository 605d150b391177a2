package com.bralevo.ngm.uicore.stage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.device.Window;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.loading.PackSceneLoader;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.parents.RootPanel;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.List;

import playn.core.util.Clock;

/**
 * Scene is a basic stage item. It can be shown as the current scene, as the
 * backstage or as an overlay.
 * 
 * @param <T> view type of this scene
 * 
 * 
 * @see Scene#init()
 * @see Scene#addToStage()
 * @see Scene#onShow()
 * @see Scene#removeFromStage()
 * @see Scene#onHide()
 */
@Dynamic(Dynamic.Type.INHERITORS)
public class Scene<T extends View> implements Configurable<JMObject<JMNode>> {

    /**
     * Shared by every scene; the manager field below is static too, so its registration choice
     * applies to every scene.
     */
    private static Log log = Logger.getLogger(Scene.class);

    private static EventManager manager;

    /**
     * Window index passed to Device.getDisplay().window(); defaults to 0 until setWindowId is
     * called.
     */
    private int windowId = 0;
    private boolean configured;
    private boolean initialized = false;
    private SceneLoader loader;

    private boolean active = false;

    private RootPanel root;
    private T view;

    private InvalidationListener resizeHandler;
    private boolean resizeMonitor;

    /**
     * Parent widgets waiting for layout. Duplicates are rejected by identity in
     * addToDirtyLayoutList, so a widget is laid out at most twice per frame.
     */
    private List<ParentWidget> dirtyLayouts = new ArrayList<ParentWidget>();
    /**
     * Scratch list reused across frames to collect parents that stay dirty after two passes; it is
     * always emptied before applyLayout returns.
     */
    private List<ParentWidget> stillDirty = new ArrayList<ParentWidget>();
    private List<WidgetBundle> widgetBundles = new ArrayList<WidgetBundle>();

    /**
     * Sets the view class to manage the layout of the scene
     * 
     * @param view the view to set
     * @see Scene#view()
     */
    public void setView(T view) {
        this.view = view;
    }

    /**
     * Activate content from the node configuration.<br/>
     * <b>Note:</b> Root panel of the scene is automatically configured by the
     * setup in this method
     * 
     * @param cfg node with content
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("widget-bundles")) {
            // Bundles are created before the root panel is set up, so widgets configured next can
            // use them.
            setupWidgetBundles((JMArray<JMObject>) cfg.get("widget-bundles"));
        }
        root().setup(cfg);
    }

    private void setupWidgetBundles(JMArray<JMObject> cfg) {
        for (JMObject bundleConfig : cfg) {
            WidgetBundle bundle = Widgets.createAndSetupWidgetBundle(bundleConfig);
            widgetBundles.add(bundle);
        }
    }

    /**
     * Content node used by the scene instance.<br/>
     * <b>Note:</b> The method returns the config of the root panel
     * 
     * @return node with content
     */
    public JMObject<JMNode> getConfig() {
        return root().getConfig();
    }

    /**
     * Returns the ID of this scene
     * 
     * @return ID of this scene
     */
    public String getId() {
        return root().getId();
    }

    /**
     * Sets the ID of this scene
     * 
     * @param id the ID to set
     */
    public void setId(String id) {
        root().setId(id);
    }

    /**
     * Destroys the scene making it unusable.
     * 
     * @see Scene#unload(LoadableResource.Unload)
     */
    public void destroy() {
        // The widget tree is destroyed first, then the loader unloads with DESTROY, which is
        // stronger than the DEACTIVATE used on removal.
        root().destroy();
        unload(LoadableResource.Unload.DESTROY);
    }

    /**
     * Returns the active state of the scene
     * 
     * @return active state of this scene
     * @see Scene#addToStage()
     * @see Scene#removeFromStage()
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * Called when scene is destroyed or removed from stage, where its
     * resources need to be unloaded
     * 
     * @param mode unload mode that is passed to the scene loader
     * 
     * @see Scene#destroy()
     * @see Scene#removeFromStage()
     */
    protected void unload(LoadableResource.Unload mode) {
        // getLoader creates a PackSceneLoader on first use, so this branch is skipped only when a
        // subclass's createLoader returns null.
        SceneLoader loader = getLoader();
        if (loader != null) {
            loader.unload(mode);
        }
    }

    public void freeze() {}

    public void defrost() {
        root().requestLayout();
    }

    /**
     * Fits this scene to the size of its window
     */
    protected void fitToStage() {
        // A root that is nested inside another widget tree gets its size from that parent, not
        // from the window.
        if (!root().hasParent()) {
            // Can resize only if an independent widget tree
            IPoint2D size = getWindow().getWindowSize();
            root().fitToSize(size.x(), size.y());
        }
    }

    /**
     * Determines if this scene is already initialized
     * 
     * @return <b>true</b> if scene is initialized, otherwise <b>false</b>
     * @see Scene#init()
     * @see Scene#addToStage()
     */
    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the view of the scene that was set before or null if not
     * 
     * @return view of type T
     * @see Scene#setView(View)
     */
    public final T view() {
        return view;
    }

    /**
     * Performs a lookup widget inside the scene by specified CSS selector.
     * 
     * @param selector CSS selector
     * @return Widget instance
     * @see RootPanel#lookup(String)
     */
    public <W> W lookup(String selector) {
        return root().lookup(selector);
    }

    /**
     * Performs lookups widget inside the scene by specified CSS selector
     * 
     * @param selector CSS selector
     * @return List<W> instance
     * @see RootPanel#lookupAll(String)
     */
    public <W> List<W> lookupAll(String selector) {
        return root().lookupAll(selector);
    }

    /**
     * Root panel of this scene.<br/>
     * <b>Note:</b> Creates the root panel if necessary
     * 
     * @return the root panel instance
     * @see Scene#createRoot()
     */
    public final RootPanel root() {
        // The new root is queued for layout immediately, so the first paint lays it out even if
        // nothing requests layout.
        if (root == null) {
            root = createRoot();
            addToDirtyLayoutList(root);
        }
        return root;
    }

    protected RootPanel createRoot() {
        return new RootPanel(this);
    }

    /**
     * Add widget to dirty layouts list so it will be layouted during next
     * frames.
     * 
     * @param parent is a widget to check for layout
     */
    public void addToDirtyLayoutList(ParentWidget parent) {
        int size = dirtyLayouts.size();
        // The check uses identity (==), not equals, so two equal but distinct widgets are both
        // kept.
        for (int i = 0; i < size; i++) {
            if (dirtyLayouts.get(i) == parent) {
                return;
            }
        }
        dirtyLayouts.add(parent);
    }

    /**
     * Per-frame update hook; does nothing by default
     * 
     * @param clock Clock
     */
    public void update(Clock clock) {

    }

    /**
     * Force layout and repaint (deep)
     */
    public final void forceUpdate() {
        root().invalidateCache(RenderCache.InvalidateMode.TOP_DOWN);
        root().forceLayout();
    }

    /**
     * Apply layout to widgets
     */
    public void applyLayout() {
        // Only the size captured before the loop is processed. Parents added by layout() during
        // this pass sit past that index; the clear() or retainAll() below touches only the
        // processed range, so they are kept for the next frame.
        if (!dirtyLayouts.isEmpty()) {
            int size = dirtyLayouts.size();
            for (int i = 0; i < size; i++) {
                ParentWidget parent = dirtyLayouts.get(i);
                // Two passes let a layout that invalidates itself once, for example when a child's
                // size changes the parent, settle within the same frame.
                parent.layout();

                /*
                 * Second run of layout. Widgets still dirty afterwards are
                 * kept for the next frame.
                 */
                parent.layout();
                if (parent.isNeedsLayout()) {
                    Logger.warn("Suspicious behavior, " + parent + " can't finish layout cycle after 2 layout calls");
                    stillDirty.add(parent);
                }
            }

            if (!stillDirty.isEmpty()) {
                // Only parents still dirty after both passes stay queued for the next frame;
                // retainAll compares with equals.
                dirtyLayouts.subList(0, size).retainAll(stillDirty);
                stillDirty.clear();
            } else {
                dirtyLayouts.subList(0, size).clear();
            }
        }
    }

    /**
     * Applies layout and the paints the scene
     * 
     * @param g2d canvas drawing context
     * @param clock Clock
     */
    public void paint(G2D g2d, Clock clock) {
        // Inactive or hidden scenes skip layout as well as painting, so their dirty list builds up
        // until they are shown again.
        if (isActive() && root().isVisible()) {
            applyLayout();
            root().repaint(g2d);
        }
    }

    /**
     * Returns the width of the scene
     * 
     * @return the scene width as {@code float}
     */
    public final float width() {
        return root().width();
    }

    /**
     * Returns the height of the scene
     * 
     * @return the scene height as {@code float}
     */
    public final float height() {
        return root().height();
    }

    private void registerHandlers() {
        // resizeMonitor makes registration idempotent. A second addToStage without removeFromStage
        // only logs a warning and does not add the listener twice.
        if (resizeMonitor) {
            Logger.warn("Scene " + this + ": double registration of resizeHandler detected");
        } else {
            // The listener instance is created once and reused, so the same instance is removed in
            // unregisterHandlers.
            if (resizeHandler == null) {
                resizeHandler = new InvalidationListener<Property<IPoint2D>>() {

                    @Override
                    public void invalidated(Property<IPoint2D> size) {
                        fitToStage();
                    }
                };
            }
            getWindow().windowSizeProperty().addListener(resizeHandler);
            resizeMonitor = true;
        }
    }

    private void unregisterHandlers() {
        if (!resizeMonitor) {
            Logger.warn("Scene " + this + ": double call of unregisterHandlers");
        } else if (resizeHandler != null) {
            getWindow().windowSizeProperty().removeListener(resizeHandler);
        }
        // The flag is reset even on the warning path, so the next registerHandlers always
        // proceeds.
        resizeMonitor = false;
    }

    /**
     * Registers specified listener
     * 
     * @param listener specific instance of Listener
     * @see Events#registerListener(InteractionListener)
     */
    public void registerListener(InteractionListener listener) {
        // With no scene-specific manager, listeners go to the global Events registry.
        if (manager == null) {
            Events.registerListener(listener);
        } else {
            manager.registerListener(listener);
        }
    }

    /**
     * Unregisters specified listener
     * 
     * @param listener specific instance of Listener
     * @see Events#unregisterListener(InteractionListener)
     */
    public void unregisterListener(InteractionListener listener) {
        if (manager == null) {
            Events.unregisterListener(listener);
        } else {
            manager.unregisterListener(listener);
        }
    }

    /**
     * Configures scene with the project scene config matching its ID. Runs
     * only once.
     * 
     * @see Project#scene(String)
     */
    public final void configure() {
        // The flag is set even when the ID is null or has no project config, so configuration is
        // never retried later.
        if (!configured) {
            String sceneId = getId();
            if (sceneId != null) {
                if (Project.hasScene(sceneId)) {
                    setup(Project.scene(sceneId));
                } else {
                    log.warn("Can't find scene config for scene with id: " + sceneId);
                }
            }
            configured = true;
        }
    }

    /**
     * Adds this scene to the stage.
     * 
     * @see Scene#init()
     */
    public final void addToStage() {
        // configure() and init() run only on the first addToStage; later re-adds only register
        // handlers and reactivate.
        if (!isInitialized()) {
            configure();
            init();
            initialized = true;
        }
        registerHandlers();
        setActive(true);
    }

    /**
     * Removes this scene from stage.
     * 
     * @see Scene#unload(LoadableResource.Unload)
     */
    public final void removeFromStage() {
        unregisterHandlers();
        setActive(false);
    }

    /**
     * The active flag is set before the hooks run, so onShow and onHide see the new state.
     */
    private void setActive(boolean active) {
        this.active = active;
        if (active) {
            // The scene is sized to the window before binding and onShow, so show logic sees the
            // final size.
            fitToStage();
            root().onStageBinding(true);
            onShow();
        } else {
            root().onStageBinding(false);
            onHide();
            // Every removal from the stage unloads resources in DEACTIVATE mode, after onHide has
            // run.
            unload(LoadableResource.Unload.DEACTIVATE);
        }
    }

    /**
     * Initializes this scene. Called while adding the scene to the stage for
     * the first time.
     * 
     * @see Scene#addToStage()
     */
    public void init() {

    }

    /**
     * Called when the scene is added to the stage
     * 
     * @see Scene#addToStage()
     */
    public void onShow() {

    }

    /**
     * Called when the scene is removed from the stage
     * 
     * @see Scene#removeFromStage()
     */
    public void onHide() {

    }

    protected void setLoader(SceneLoader loader) {
        this.loader = loader;
    }

    /**
     * Returns the loader of the scene, creating it if necessary
     * 
     * @return SceneLoader instance
     * @see SceneLoader
     */
    public SceneLoader getLoader() {
        if (loader == null) {
            setLoader(createLoader());
        }
        return loader;
    }

    /**
     * Creates and initializes the scene loader.
     * 
     * If the packload flag is active, pack sizes are taken from flags.
     * 
     * @return configured SceneLoader instance
     * 
     * @see Flag#PACKLOAD
     * @see PackSceneLoader
     * @see SceneLoader
     * 
     */
    protected SceneLoader createLoader() {
        PackSceneLoader packLoader = new PackSceneLoader(this);
        if (Flag.PACKLOAD.isActive()) {
            // Pack sizes are applied only while the PACKLOAD flag is active; otherwise
            // PackSceneLoader keeps its own defaults.
            packLoader.setPackSize(Flag.PACKLOAD_SIZE.getValue().intValue());
            packLoader.setUrgentPackSize(Flag.PACKLOAD_SIZE_URGENT.getValue().intValue());
        }
        return packLoader;
    }

    public void loadAndShow() {
        load(SceneLoadHandler.SHOW);
    }

    public void loadAndAddOverlay() {
        load(SceneLoadHandler.OVERLAY);
    }

    /**
     * Loads a resource depending of the scene loader
     * 
     * @param loadHandler LoadHandler instance
     * @see LoadHandler
     */
    public final void load(LoadHandler<Scene> loadHandler) {
        load(new SceneLoadHandler(loadHandler));
    }

    public void load(SceneLoadHandler loadHandler) {
        getLoader().load(loadHandler);
    }

    public Log getLogger() {
        return log;
    }

    /**
     * Returns a simple name string of this scene
     */
    @Override
    public String toString() {
        // A null ID is left out instead of printing "id='null'".
        String s = getId() == null ? "" : " id='" + getId() + "'";
        return Reflection.simpleName(getClass()) + s;
    }

    /**
     * Determines whether the window of this scene is focused.
     * 
     * @return true is scene is focused, otherwise false
     */
    public boolean isFocused() {
        return getWindow().isFocused();
    }

    public void setWindowId(int windowId) {
        this.windowId = windowId;
    }

    public int getWindowId() {
        return windowId;
    }

    public Window getWindow() {
        return Device.getDisplay().window(getWindowId());
    }
}
