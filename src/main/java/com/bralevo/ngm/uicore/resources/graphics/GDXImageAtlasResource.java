/*
 * Loads an image atlas from a text description plus its page images. prepareResource fetches the
 * text from the source URL. On success, parse builds the atlas with GDXAtlasParser, stores it,
 * points every page's image at the images dir and path, and loads them all in one batch. The
 * resource becomes ready when every page image has loaded; otherwise the batch failure or the
 * existing exception is set. Optional config keys override the dir and path used for the page
 * images.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class GDXImageAtlasResource extends ImageAtlasResource {

    /**
     * Both are null unless configured; the getters with defaults then fall back to the resource's
     * own dir and source path.
     */
    private Resources.Dir imagesDir;
    private String imagesPath;

    public interface CFG extends LoadableResource.CFG {
        /**
         * Key for nested images dir: {@value}
         */
        String DIR_IMAGES = "dir.images";

        /**
         * Key for images path: {@value}
         */
        String PATH_IMAGES = "path.images";
    }

    public GDXImageAtlasResource() {
    }

    public GDXImageAtlasResource(String url) {
        super(url);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each key is applied only when present; absent keys keep the fallbacks used in parse.
        if (cfg.contains(CFG.DIR_IMAGES)) {
            setImagesDir(Resources.Dir.parse(cfg.getString(CFG.DIR_IMAGES), null));
        }
        if (cfg.contains(CFG.PATH_IMAGES)) {
            setImagesPath(cfg.getString(CFG.PATH_IMAGES));
        }
    }

    /**
     * Set the resources dir the page images are loaded from
     */
    public void setImagesDir(Resources.Dir imagesDir) {
        this.imagesDir = imagesDir;
    }

    /**
     * @see #getImagesDir(Resources.Dir)
     */
    public Resources.Dir getImagesDir() {
        return imagesDir;
    }

    /**
     * Provides own {@link #getImagesDir() images dir} or the default dir
     */
    public Resources.Dir getImagesDir(Resources.Dir def) {
        Resources.Dir exists = getImagesDir();
        return exists != null ? exists : def;
    }

    /**
     * Set subpath to the page images within the {@link #setImagesDir(Resources.Dir) images dir}.
     * By default the path of the atlas source is used.
     */
    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    /**
     * @see #getImagesPath(String)
     */
    public String getImagesPath() {
        return imagesPath;
    }

    /**
     * Provides own {@link #getImagesPath() images path} or the default path
     */
    public String getImagesPath(String def) {
        String exists = getImagesPath();
        return exists != null ? exists : def;
    }

    @Override
    protected void prepareResource() {
        Resources.loadText(getSourceUrl(), new Callback<String>() {
            @Override
            public void onSuccess(String atlasConfig) {
                parse(atlasConfig);
            }

            @Override
            public void onFailure(Throwable cause) {
                // A failed text load fails the resource, and no atlas is set.
                setException(cause);
            }
        });
    }

    protected void parse(String config) {
        GDXAtlasParser parser = new GDXAtlasParser(config);
        final ImageAtlas atlas = parser.parse();
        // The atlas is stored before its images load, so getAtlas returns it while the resource is
        // not yet ready.
        setAtlas(atlas);
        ResourcesBatch batch = new ResourcesBatch() {
            @Override
            protected void finish() {
                if (hasFails()) {
                    GDXImageAtlasResource.this.setException(getFailure());
                } else if (GDXImageAtlasResource.this.hasException()) {
                    // An exception raised on this resource while the batch ran is kept instead of
                    // calling setReady.
                    GDXImageAtlasResource.this.setException(GDXImageAtlasResource.this.getException());
                } else {
                    GDXImageAtlasResource.this.setReady();
                }
            }
        };
        List<ImageResource> images = new ArrayList<>();
        // The fallbacks are the resource's own dir and the path of the atlas source.
        Resources.Dir imgDir = getImagesDir(getDir());
        String imgPath = getImagesPath(getSource().getPath());
        for (ImageAtlas.Page page : atlas.getPages()) {
            ImageResource res = page.getResource();
            // Each page resource was created with the page name as its URL; setLocation places it
            // under the chosen dir and path.
            res.setLocation(imgDir, imgPath);
            images.add(res);
        }
        // Pages come in file order; an atlas with no pages gives an empty batch.
        batch.proceed(images);
    }
}
