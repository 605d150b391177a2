/*
 * Builds a cube map texture from six face images. setup collects at most one image resource per
 * cube face. It takes them first from a folder with fixed per-face file names, then from an
 * explicit per-face map that overrides the folder images, and tags each image with its face.
 * prepareResource creates the texture at once and loads all collected images in one batch. It
 * copies each loaded image into its face and marks the resource ready only when both the batch and
 * this resource are free of errors.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.graphic.textures.CubeMapTexture;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;

import java.util.EnumMap;
import java.util.Map;

public class CubeMapTextureResource extends TextureResource {

    public interface CFG extends LoadableResource.CFG {
        /**
         * Key for nested images folder: {@value}
         */
        String IMAGES_FOLDER = "images-folder";

        /**
         * Key for images extension: {@value}
         */
        String IMAGES_EXTENSION = "images-extension";
        /**
         * Key for nested images list: {@value}
         */
        String IMAGES = "images";
    }

    public static final String DEFAULT_IMAGE_EXTENSION = "jpg";
    /**
     * Base file name for each face, e.g. POS_X maps to posx. The names are used both to build
     * folder paths and as the field names inside the images object.
     */
    public static final EnumMap<GLETextures.CubeMapFace, String> defaultNames = new EnumMap<>(GLETextures.CubeMapFace.class);

    static {
        defaultNames.put(GLETextures.CubeMapFace.POS_X, "posx");
        defaultNames.put(GLETextures.CubeMapFace.NEG_X, "negx");
        defaultNames.put(GLETextures.CubeMapFace.POS_Y, "posy");
        defaultNames.put(GLETextures.CubeMapFace.NEG_Y, "negy");
        defaultNames.put(GLETextures.CubeMapFace.POS_Z, "posz");
        defaultNames.put(GLETextures.CubeMapFace.NEG_Z, "negz");

    }

    /**
     * Keyed by face, so a later put for the same face replaces the earlier image.
     */
    private Map<GLETextures.CubeMapFace, ImageResource> images = new EnumMap<>(GLETextures.CubeMapFace.class);

    @Override
    public CubeMapTexture getTexture() {
        return (CubeMapTexture) super.getTexture();
    }

    /** {@inheritDoc} */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // With images-folder set to sky and no extension key, the POS_X image becomes
        // sky/posx.jpg.
        if (cfg.isValue(CFG.IMAGES_FOLDER)) {
            String path = cfg.getString(CFG.IMAGES_FOLDER);
            String ext = cfg.getString(CFG.IMAGES_EXTENSION, DEFAULT_IMAGE_EXTENSION);
            for (GLETextures.CubeMapFace side : GLETextures.CubeMapFace.values()) {
                ImageResource res = new ImageResource(path + "/" + defaultNames.get(side) + "." + ext);
                // The face travels with the resource so that the batch callback, which only
                // receives the item, can place the image on the right side.
                res.setProperty("side", side);
                images.put(side, res);
            }
        }
        // This runs after the folder step, so a face named here replaces the folder image for that
        // face, while faces not listed keep theirs.
        if (cfg.isObject(CFG.IMAGES)) {
            JMObject<JMNode> imagesCfg = JMM.toObject(cfg.get(CFG.IMAGES));
            for (GLETextures.CubeMapFace side : GLETextures.CubeMapFace.values()) {
                if (imagesCfg.isValue(defaultNames.get(side))) {
                    ImageResource res = new ImageResource(imagesCfg.getString(defaultNames.get(side)));
                    res.setProperty("side", side);
                    images.put(side, res);
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void prepareResource() {
        final CubeMapTexture texture = new CubeMapTexture();
        // The texture is set before loading starts, so getTexture returns it while faces are still
        // being filled in.
        setTexture(texture);

        ResourcesBatch batch = new ResourcesBatch() {
            @Override
            protected void onItemProcessed(LoadableResource item) {
                super.onItemProcessed(item);
                // Failed images are skipped here; their failure is picked up in finish.
                if (!item.hasException()) {
                    ImageResource res = (ImageResource) item;
                    GLETextures.CubeMapFace side = (GLETextures.CubeMapFace) res.getProperty("side");
                    texture.setSideImage(side, res.image());
                }
            }

            @Override
            protected void finish() {
                if (!hasFails() && !CubeMapTextureResource.this.hasException()) {
                    CubeMapTextureResource.this.setReady();
                    // The texture is flagged for update only after all faces have been assigned
                    // and the resource is ready.
                    texture.setNeedsUpdate();
                } else {
                    // A batch failure takes precedence over an exception this resource already
                    // holds.
                    CubeMapTextureResource.this.setException(hasFails() ? getFailure() : CubeMapTextureResource.this.getException());
                }
            }
        };

        batch.proceed(images.values());
    }
}
