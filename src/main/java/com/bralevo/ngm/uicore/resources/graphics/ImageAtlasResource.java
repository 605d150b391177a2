/*
 * Base for resources that produce an ImageAtlas: it defaults to the images dir, reports type
 * OTHER, and keeps the atlas that subclasses set. The base prepareResource marks the resource
 * ready at once without an atlas, so getAtlas returns null unless a subclass calls setAtlas.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.LoadableResource;

public abstract class ImageAtlasResource extends LoadableResource {

    private ImageAtlas atlas;

    public ImageAtlasResource() {
    }

    public ImageAtlasResource(String url) {
        super(url);
    }

    @Override
    protected Resources.Dir getDefaultDir() {
        return Resources.Dir.IMAGES;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
    }

    @Override
    public Type getResourceType() {
        return Type.OTHER;
    }

    protected void setAtlas(ImageAtlas atlas) {
        this.atlas = atlas;
    }

    public ImageAtlas getAtlas() {
        return atlas;
    }

    @Override
    protected void prepareResource() {
        setReady();
    }
}
