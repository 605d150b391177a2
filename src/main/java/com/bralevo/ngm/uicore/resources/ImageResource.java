/*
 * Loadable image resource: preparing it obtains the image from Resources, waits for its load
 * callback, optionally creates the texture, and then marks the resource ready. Its config may also
 * describe a slice, which is registered as a separate Slice resource under this image's id. unload
 * releases the image in Resources and drops the local reference, and image() and isImageReady
 * obtain it again lazily.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Handler;

import playn.core.Image;
import playn.core.util.Callback;

public class ImageResource extends LoadableResource {

    public static interface CFG extends LoadableResource.CFG {
        String PRELOAD_TEXTURE = "preload.texture";
        String SLICE = "slice";
    }

    /**
     * Shared placeholder whose image() returns the empty image instead of loading anything.
     */
    public static final ImageResource EMPTY = new ImageResource("NULL") {
        @Override
        public Image image() {
            return G2D.emptyImage();
        }
    };

    private Image image;

    /**
     * Preloading also needs the PACKLOAD_PRELOAD_TEXTURE flag to be active; see
     * needPreloadTexture.
     */
    private boolean preloadTexture = true;

    public ImageResource() {
        super();
    }

    public ImageResource(JMObject<JMNode> config) {
        super(config);
    }

    public ImageResource(String url) {
        super(url);
    }

    @Override
    public Type getResourceType() {
        return Type.IMAGE;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.PRELOAD_TEXTURE)) {
            setPreloadTexture(cfg.getBoolean(CFG.PRELOAD_TEXTURE, true));
        }
        if (cfg.contains(CFG.SLICE)) {
            JMObject<JMNode> sliceCfg = JMM.toObject(cfg.get(CFG.SLICE));
            final String imageId = getId();
            // The slice is registered under this image's id, so without an id only a warning is
            // logged.
            if (imageId != null) {
                Slice slice = new Slice();
                slice.setResource(this);
                slice.setup(sliceCfg);
                Resources.addResource(Slice.class, imageId, slice);
            } else {
                warn("Can't register Slice, image has no id");
            }
        }
    }

    @Override
    protected Resources.Dir getDefaultDir() {
        return Resources.Dir.IMAGES;
    }

    @Override
    protected void prepareResource() {
        Image image = obtainImage();
        // The image is stored before the callback is added, so image() inside onSuccess reads this
        // same instance unless it was unloaded in between.
        setImage(image);
        image.addCallback(new Callback<Image>() {
            @Override
            public void onSuccess(Image result) {
                if (needPreloadTexture()) {
                    // creates the texture unless it already exists
                    image().ensureTexture();
                }
                setReady();
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        });
    }

    protected void setImage(Image image) {
        this.image = image;
    }

    protected Image obtainImage() {
        return Resources.loadImage(getSourceUrl(), null);
    }

    @Override
    public void unload(Handler<LoadableResource> onUnload) {
        Resources.releaseImage(getSourceUrl(), true);
        image = null;
        super.unload(onUnload);
    }

    public Image image() {
        if (image == null) {
            image = obtainImage();
        }
        return image;
    }

    public boolean isImageReady() {
        if (image == null) {
            // Without a local image, the Resources cache is checked first, so this query returns
            // false rather than starting a load.
            if (!Resources.isImageLoaded(getSourceUrl())) {
                return false;
            } else {
                image = obtainImage();
            }
        }
        return image.isReady();
    }

    public void setPreloadTexture(boolean preloadTexture) {
        this.preloadTexture = preloadTexture;
    }

    public boolean isPreloadTexture() {
        return preloadTexture;
    }

    public boolean needPreloadTexture() {
        return isPreloadTexture() && Flag.PACKLOAD_PRELOAD_TEXTURE.isActive();
    }
}
