package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.graphic.textures.Texture;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.utils.concurrent.Handler;

/**
 * Resource of the "textures" group: loading builds a GPU texture (subclasses say from what);
 * unloading frees it.
 */
public abstract class TextureResource extends LoadableResource {

    private Texture texture;

    public Texture getTexture() {
        return texture;
    }

    protected void setTexture(Texture texture) {
        this.texture = texture;
    }

    @Override
    public void unload(Handler<LoadableResource> onUnload) {
        // Null when the resource was never loaded or is already unloaded, so dispose runs at most
        // once per texture.
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
        // The texture is freed before the base unload reports to onUnload.
        super.unload(onUnload);
    }
}
