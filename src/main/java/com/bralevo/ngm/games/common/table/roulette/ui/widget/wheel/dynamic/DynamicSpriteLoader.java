/*
 * Loads and releases the atlas images of one dynamic sprite at a time. loadImages builds a
 * DynamicSpriteConfig for the id and gives its script, slices and frame settings to the Sprite. It
 * then loads the images in a batch and reports completion on a later frame. unload releases the
 * slices and images and clears the config so a new load can start.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;

public class DynamicSpriteLoader {

    protected static final Log log = Logger.getLogger(DynamicSpriteLoader.class);

    /**
     * Set by loadImages and cleared by unload, so it is non-null exactly while a sprite is loaded
     * or loading.
     */
    protected DynamicSpriteConfig spriteConfig;

    public void loadImages(Sprite sprite, String configId, final Callback<Sprite> callback) {
        // A second load without an unload only logs an error, and the callback is not called in
        // that case.
        if (spriteConfig != null) {
            log.error("unload previous sprite first");
        } else {
            spriteConfig = createSpriteConfig(configId);
            // Slices are handed to the sprite before their images have finished loading.
            setupSprite(sprite, spriteConfig);
            loadImages(spriteConfig.getImages(), callback);
        }
    }

    protected DynamicSpriteConfig createSpriteConfig(String configId) {
        return new DynamicSpriteConfig(configId, getConfigNode(configId));
    }

    protected JMObject<JMNode> getConfigNode(String id) {
        // Reads the entry for the id under the project's "sprites" node; the "default" child of
        // that same node supplies the fallbacks.
        JMObject<JMNode> spritesNode = (JMObject) Project.config().get("sprites");
        return (JMObject) spritesNode.get(id);
    }

    protected void setupSprite(Sprite sprite, DynamicSpriteConfig config) {
        sprite.setScript(config.getScript());
        sprite.setSlices(new ArrayList<>(config.getSlices()));
        sprite.setFrameLimit(config.getFrameLimit());
        sprite.setCurrentFrame(config.getCurrentFrame());
    }

    protected void loadImages(Collection<ImageResource> imagesToLoad, final Callback<Sprite> callback) {
        new ResourcesBatch() {
            @Override
            protected void onItemProcessed(LoadableResource item) {
            }

            @Override
            protected void finish() {
                onImagesLoaded(callback);
            }
        }.proceed(imagesToLoad);
    }

    /**
     * The callback runs through Project.runLater and receives null, not the sprite.
     */
    protected void onImagesLoaded(final Callback<Sprite> callback) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    public void unload() {
        if (spriteConfig == null) {
            log.warn("already unloaded");
        } else {
            // Slices release their images first; the images themselves are then released by URL
            // through Resources.
            for (Slice slice : spriteConfig.getSlices()) {
                slice.releaseImage();
            }
            for (ImageResource image : spriteConfig.getImages()) {
                Resources.releaseImage(image.getUrl());
            }
            spriteConfig = null;
        }
    }

}
