package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.textures.ImageTexture;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import playn.core.Image;

/**
 * Texture built from one image resource. The image is given as a link string, as an object holding
 * "link", or as an object configuring a new image resource.
 */
public class ImageTextureResource extends TextureResource {
    private static final Log log = Logger.getLogger(ImageTextureResource.class);

    public interface CFG extends LoadableResource.CFG {
        /**
         * Key for image name object or link to the resource: {@value}
         */
        String IMAGE = "image";
        /**
         * Key for image link within config {@link #IMAGE} object to the resource: {@value}
         */
        String LINK = "link";
    }

    private Image image;
    private ImageResource imageRes;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        JMNode imageConfig = cfg.get(CFG.IMAGE);
        if (imageConfig == null) {
            log.error("image is not specified");

        } else {
            String link = null;
            JMObject<JMNode> configObj = null;
            // A plain value is a link. An object uses its "link" if present; otherwise the whole
            // object configures a new ImageResource.
            if (JMHelper.isValue(imageConfig)) {
                link = JMHelper.asValue(imageConfig).asText();
            } else if (JMHelper.isObject(imageConfig)) {
                configObj = JMHelper.asObject(imageConfig);
                link = configObj.getString(CFG.LINK, link);
            }
            if (link != null) {
                imageRes = Resources.getResource(ImageResource.class, link);
            } else if (configObj != null) {
                imageRes = Resources.getFactory(ImageResource.class).createAndSetupResource(configObj);
            }
            // If the image has already loaded here, the texture is built and the resource marked
            // ready during setup; if it has already failed, the resource is marked failed.
            if (imageRes.isReady()) {
                imageReady(imageRes.image());
            }
        }
    }

    @Override
    protected void prepareResource() {
        if (image == null) {
            if (imageRes.isReady()) {
                imageReady(imageRes.image());

            } else {
                // The texture is built when the image resource's preparation completes.
                imageRes.prepare(new Handler<LoadableResource>() {
                    @Override
                    public void handle(LoadableResource event) {
                        imageReady(imageRes.image());
                    }
                });
            }
        }
    }

    private void imageReady(Image image) {
        // A failed image resource also counts as ready; its failure becomes this resource's.
        if (imageRes.hasException()) {
            setException(imageRes.getException());
        } else {
            setTexture(new ImageTexture(image));
            setReady();
        }
    }
}
