/*
 * Keeps a registry of scene descriptors keyed by a string id, which is the scene class name unless
 * another id is given, and builds scene instances from them by reflection. A descriptor can bind a
 * view through the ViewBinder installed by init, set the scene id, call configure, and keep one
 * cached instance. The caching and setup-before-load defaults are read when a Descriptor is
 * constructed, so changing them affects only descriptors built afterwards. Loaders registered as
 * active are stopped by reset, which also destroys cached scenes; unregisterAll additionally drops
 * every descriptor.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Scenes {

    private static ViewBinder viewBinder;
    /**
     * Lookups by class use getName() as the key, so a descriptor registered under a custom id is
     * found only through the string overloads.
     */
    private static Map<String, Descriptor> bindings = new HashMap<String, Descriptor>();
    /**
     * Filled and drained by loaders through addActiveLoader and removeActiveLoader; reset stops
     * whatever is still here.
     */
    private static Set<SceneLoader> activeLoaders = new HashSet<SceneLoader>();

    /**
     * Both defaults are copied into each Descriptor at construction, not consulted later.
     */
    private static boolean defaultSceneCaching = false;
    private static boolean defaultSetupBeforeLoad = true;

    private static Log log = Logger.getLogger(Scenes.class);

    private Scenes() {
    }

    /**
     * Installs the binder that view binding and getSceneId go through, and starts from an empty
     * descriptor map.
     */
    static void init(ViewBinder binder){
        viewBinder = binder;
        bindings = new HashMap<String, Descriptor>();
    }

    static void shutdown() {
        viewBinder = null;
        unregisterAll();
    }

    public static void addActiveLoader(SceneLoader loader) {
        activeLoaders.add(loader);
    }

    public static void removeActiveLoader(SceneLoader loader) {
        activeLoaders.remove(loader);
    }

    public static void reset() {
        // Iterates a copy, so a loader that removes itself from the set while stopping does not
        // disturb the loop.
        List<SceneLoader> loaders = new ArrayList<SceneLoader>(activeLoaders);
        for (SceneLoader loader : loaders) {
            loader.stopLoad();
        }
        activeLoaders.clear();
        // Cached scenes are destroyed but the descriptors stay registered, so the next getInstance
        // builds a fresh scene.
        for (Descriptor d: bindings.values()) {
            d.cleanCache();
        }
    }

    public static boolean isDefaultSceneDescriptorCached() {
        return defaultSceneCaching;
    }

    public static void setDefaultSceneDescriptorCached(boolean defaultSceneCaching) {
        Scenes.defaultSceneCaching = defaultSceneCaching;
    }

    public static boolean isDefaultSetupBeforeLoad() {
        return defaultSetupBeforeLoad;
    }

    public static void setDefaultSetupBeforeLoad(boolean setupBeforeLoad) {
        defaultSetupBeforeLoad = setupBeforeLoad;
    }

    public static Descriptor register(Descriptor descriptor) {
        // Keys by the scene class name, which is what getDescriptor(Class) and getInstance(Class)
        // look up.
        return register(descriptor.sceneClass.getName(), descriptor);
    }

    public static Descriptor register(String descriptorId, Descriptor descriptor) {
        // A duplicate id replaces the earlier descriptor after a warning; the replaced descriptor
        // is not cleaned here.
        if (bindings.containsKey(descriptorId)) {
            log.warn("Scene user id" + descriptorId + " was already registered! Registration overriden with new descriptor.");
        }
        log.info("Register " + descriptor);
        bindings.put(descriptorId, descriptor);
        return descriptor;
    }

    public static void unregister(Class<? extends Scene> sceneClass) {
        unregister(sceneClass.getName());
    }

    public static void unregister(String descriptorId) {
        // An unknown id only logs a warning and changes nothing.
        Descriptor d = getDescriptor(descriptorId);
        if (d == null) {
            log.warn("Can't unregister, scene " + Reflection.simpleName(descriptorId) + " is not registered");
        } else {
            // Destroys any cached scene before the descriptor is dropped.
            d.cleanCache();
            bindings.remove(descriptorId);
        }
    }

    public static void unregisterAll() {
        reset();
        bindings = new HashMap<String, Descriptor>();
    }

    public static Descriptor register(Class<? extends Scene> scene) {
        // Resolves to the (Class, String) constructor, so the descriptor has a null scene id and
        // no view.
        return register(new Descriptor(scene, null));
    }

    public static <T extends View> Descriptor register(Class<? extends Scene> scene, Class<? extends T> view) {
        // The scene id comes from the view binder, so init must have run before this overload is
        // used.
        return register(new Descriptor(getSceneId(view), scene, view));
    }

    public static Descriptor register(Class<? extends Scene> scene, String sceneId) {
        return register(new Descriptor(sceneId, scene, null));
    }

    public static Descriptor register(String descriptorId, Class<? extends Scene> scene, String sceneId) {
        return register(descriptorId, new Descriptor(sceneId, scene, null));
    }

    /**
     * Yields at most one class, the one registered under proto's class name, or an empty list when
     * there is none.
     */
    public static List<Class<? extends Scene>> getRegistered(Class<? extends Scene> proto) {
        List<Class<? extends Scene>> assignables = new ArrayList<Class<? extends Scene>>();
        Descriptor descriptor = getDescriptor(proto);
        if (descriptor != null) {
            assignables.add(descriptor.sceneClass);
        }
        return assignables;
    }

    public static Collection<String> getRegistered() {
        // Returns the map's live key set, which reflects later registrations and removals.
        return bindings.keySet();
    }

    public static Descriptor getDescriptor(Class<? extends Scene> sceneClass) {
        return bindings.get(sceneClass.getName());
    }

    public static Descriptor getDescriptor(String descriptorId) {
        return bindings.get(descriptorId);
    }

    public static ViewBinder getViewBinder() {
        return viewBinder;
    }

    public static <V extends View> V bindView(Class<V> viewClass, ParentWidget parent) {
        return getViewBinder().bind(viewClass, parent);
    }

    public static <T extends View> String getSceneId(Class<? extends T> view) {
        return getViewBinder().getSceneId(view);
    }

    public static <T extends Scene> T getInstance(Class<T> sceneClass, boolean recreateIfCached) {
        Descriptor descriptor = getDescriptor(sceneClass);
        Scene scene;
        // Without a descriptor the scene is created bare: no view binding, id, configure call or
        // caching.
        if (descriptor == null) {
            log.warn("Scenes.getInstance(" + sceneClass.getName() + ") called for not registered scene class. It's very bad practice!");
            scene = Reflection.newInstance(sceneClass);
        } else {
            scene = getInstance(descriptor, recreateIfCached);
        }
        return (T) scene;
    }

    public static <T extends Scene> T getInstance(String descriptorId, boolean recreateIfCached) {
        // The id must be registered; a null descriptor is passed straight on to the descriptor
        // overload.
        return getInstance(getDescriptor(descriptorId), recreateIfCached);
    }

    public static <T extends Scene> T getInstance(Descriptor descriptor, boolean recreateIfCached) {
        return (T) descriptor.createScene(getViewBinder(), recreateIfCached);
    }

    public static <T extends Scene> T getInstance(Class<T> sceneClass) {
        // Passes false, so a cached instance is reused when the descriptor caches.
        return getInstance(sceneClass, false);
    }

    /**
     * Holds how to build one scene: its class, optional id and view class, whether to configure it
     * on creation, and at most one cached instance.
     */
    public static class Descriptor {

        /**
         * The cache flag decides whether createScene stores and reuses an instance; cached is that
         * instance, or null.
         */
        boolean cache;
        Scene cached;
        boolean setupBeforeLoad;
        Class<? extends Scene> sceneClass;
        String sceneId;
        Class<? extends View> viewClass;

        public Descriptor(String sceneId, Class<? extends Scene> sceneClass, Class<? extends View> viewClass) {
            this.sceneClass = sceneClass;
            this.sceneId = sceneId;
            this.viewClass = viewClass;
            setCache(isDefaultSceneDescriptorCached());
            setSetupBeforeLoad(isDefaultSetupBeforeLoad());
        }

        /**
         * Takes the class first and the id second, the reverse of the main constructor, with no
         * view.
         */
        public Descriptor(Class<? extends Scene> sceneClass, String sceneId) {
            this(sceneId, sceneClass, null);
        }

        public String getSceneId() {
            return sceneId;
        }

        public boolean isSetupBeforeLoad() {
            return setupBeforeLoad;
        }

        public void setSetupBeforeLoad(boolean setupBeforeLoad) {
            this.setupBeforeLoad = setupBeforeLoad;
        }

        public boolean isCache() {
            return cache;
        }

        public void setCache(boolean cached) {
            this.cache = cached;
        }

        public Scene getCached() {
            return cached;
        }

        /**
         * Destroys the cached scene before forgetting it, so a cleared scene is never handed out
         * again.
         */
        public void cleanCache() {
            if (cached != null) {
                cached.destroy();
                cached = null;
            }
        }

        public Class<? extends Scene> getSceneClass() {
            return sceneClass;
        }

        /**
         * Returns the cached scene only when forceCreate is false, caching is on and an instance
         * exists; otherwise it builds a new one, binds the view, sets the id, configures, and
         * caches it if enabled.
         */
        public Scene createScene(ViewBinder viewBinder, boolean forceCreate) {
            Scene scene;
            if (!forceCreate && isCache() && cached != null) {
                log.debug("Take scene from cache: " + sceneClass);
                scene = cached;
            } else {
                // With forceCreate true, the previous cached scene is destroyed before its
                // replacement is built.
                cleanCache();
                log.debug("Create scene from class: " + sceneClass);
                scene = Reflection.newInstance(sceneClass);
                if (viewClass != null) {
                    // The view is bound under the new scene's root before the id is set and
                    // configure runs.
                    scene.setView(bindView(viewClass, scene.root()));
                }
                scene.setId(sceneId);
                if (isSetupBeforeLoad()) {
                    scene.configure();
                }
                if (isCache()) {
                    cached = scene;
                }
            }
            return scene;
        }

        /**
         * Applies the project scene config matching sceneId; a null id does nothing and an id
         * missing from the project only warns.
         */
        protected void setup(Scene scene) {
            if (sceneId != null) {
                if (Project.hasScene(sceneId)) {
                    scene.setup(Project.scene(sceneId));
                } else {
                    log.warn("Can't find scene config for scene with id: " + sceneId);
                }
            }
        }

        @Override
        public String toString() {
            // Renders the scene class's simple name, the id in quotes, the view's simple name if
            // any, and cached or noCache.
            return Reflection.simpleName(sceneClass) + " => {ID: '" + sceneId + '\'' +
                    (viewClass == null ? "" : (", view: " + Reflection.simpleName(viewClass))) + ", " +
                    (isCache() ? "cached" : "noCache") + '}';
        }
    }
}
