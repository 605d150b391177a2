package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.Scene;

/**
 * Represents a loading scene.
 */
public abstract class SceneLoader {

    /**
     * The scene whose resources this loader manages. It is fixed at construction.
     */
    private Scene scene;

    /**
     * Instantiates a new scene loader.
     * @param scene the loading scene
     */
    public SceneLoader(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * Starts loading of this scene.
     */
    public final void load(LoadHandler<Scene> handler) {
        // Wraps a plain LoadHandler so that subclasses only need to implement the SceneLoadHandler
        // overload.
        load(new SceneLoadHandler(handler));
    }

    public void load(SceneLoadHandler handler) {
    }

    public final void forceLoad(String groupId, LoadHandler<Scene> handler) {
        forceLoad(groupId, new SceneLoadHandler(handler));
    }

    public void forceLoad(String groupId, SceneLoadHandler handler) {
    }

    /**
     * Unloads resources of this scene with the given mode.
     */
    public void unload(LoadableResource.Unload mode) {
        // By default, resources are unloaded under the scene id as the key.
        unload(getScene().getId(), mode);
    }

    public void unload(Object key, LoadableResource.Unload mode) {
    }

    @Deprecated
    public boolean hasErrors() {
        return false;
    }

    /**
     * Stops currently loading packs.
     */
    public void stopLoad() {
    }
}
