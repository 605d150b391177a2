/*
 * Loads a Spine skeleton described by JSON at the resource's URL, together with the image atlas
 * its attachments draw from, and exposes the parsed SkeletonData. The atlas is set through setup
 * or setAtlas, either as the id of a registered atlas or as an inline atlas config.
 * prepareResource turns that setting into an ImageAtlasResource and loads it with the JSON in one
 * ResourcesBatch. When the batch finishes without failure, proceedConfig parses the JSON with
 * SkeletonJson, and SpineAttachmentLoader links attachments to atlas regions.
 */
package com.bralevo.ngm.uicore.spine.resources;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.DataResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.resources.graphics.ImageAtlas;
import com.bralevo.ngm.uicore.resources.graphics.ImageAtlasResource;
import com.bralevo.ngm.uicore.spine.SkeletonData;
import com.bralevo.ngm.uicore.spine.SkeletonJson;
import com.bralevo.ngm.uicore.spine.Skin;
import com.bralevo.ngm.uicore.spine.attachments.AttachmentLoader;
import com.bralevo.ngm.uicore.spine.attachments.BoundingBoxAttachment;
import com.bralevo.ngm.uicore.spine.attachments.ClippingAttachment;
import com.bralevo.ngm.uicore.spine.attachments.MeshAttachment;
import com.bralevo.ngm.uicore.spine.attachments.PathAttachment;
import com.bralevo.ngm.uicore.spine.attachments.PointAttachment;
import com.bralevo.ngm.uicore.spine.attachments.RegionAttachment;

public class SkeletonResource extends LoadableResource {

    public interface CFG extends LoadableResource.CFG {
        String ATLAS = "atlas";
    }

    private SkeletonData data;

    private DataResource configResource;

    /**
     * Atlas setting as given, a value (atlas id) or an object (inline atlas config); it becomes
     * atlasResource only when the resource is prepared.
     */
    private JMNode atlasConfig;

    private ImageAtlasResource atlasResource;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.ATLAS)) {
            setAtlas((JMNode) cfg.get(CFG.ATLAS));
        }
    }

    /**
     * Only value or object nodes are accepted; any other type is reported through error and the
     * previous setting is kept.
     */
    public void setAtlas(JMNode config) {
        JMNode.Type cfgType = config.nodeType();
        if (!(cfgType.isValue() || cfgType.isObject())) {
            error("Invalid atlas config, should be value or object, "
                    + cfgType + " found.\n" + config);
        } else {
            atlasConfig = config;
        }
    }

    /**
     * The id is wrapped as a text value, so setupAtlas later looks it up as a registered atlas.
     */
    public void setAtlas(String atlasId) {
        setAtlas(JMText.valueOf(atlasId));
    }

    @Override
    protected void prepareResource() {
        // The atlas is resolved once and later preparations reuse it; if resolution leaves it
        // null, the resource fails before any loading starts.
        if (atlasResource == null) {
            setupAtlas();
            if (atlasResource == null) {
                setException(new DataException("Undefined atlas"));
                return;
            }
        }
        ResourcesBatch batch = new ResourcesBatch() {
            @Override
            protected void finish() {
                // A failure of either loaded resource becomes this resource's exception; otherwise
                // the JSON is parsed, after both resources have finished, provided no exception
                // was set in the meantime.
                if (hasFails()) {
                    SkeletonResource.this.setException(getFailure());
                } else if (!SkeletonResource.this.hasException()) {
                    SkeletonResource.this.proceedConfig(configResource.getJSON());
                } else {
                    SkeletonResource.this.setException(SkeletonResource.this.getException());
                }
            }
        };
        // configResource must be assigned before batch.proceed, because the finish callback reads
        // this field.
        configResource = new DataResource<JMObject<JMNode>>(getUrl(), DataResource.DataType.JSON);
        configResource.setLocationTo(this);
        batch.proceed(configResource, atlasResource);
    }

    protected void setupAtlas() {
        JMNode config = atlasConfig;
        JMNode.Type cfgType = config.nodeType();
        switch (cfgType) {
            case OBJECT:
                // An inline config builds a new atlas resource; a missing dir or path is taken
                // from this skeleton resource, so by default the atlas resolves against the
                // skeleton's own location.
                atlasResource = Resources.createAndSetupResource(ImageAtlasResource.class, JMM.toObject(config));
                if (atlasResource.getDir(null) == null) {
                    atlasResource.setDir(getDir());
                }
                if (atlasResource.getPath() == null) {
                    atlasResource.setPath(getSource().getPath());
                }
                break;
            case VALUE:
                // An id refers to an atlas resource registered elsewhere; any other node type
                // leaves atlasResource unset.
                String atlasId = ((JMValue) config).asText();
                atlasResource = Resources.getResource(ImageAtlasResource.class, atlasId);
                break;
        }
    }

    protected void proceedConfig(JMObject<JMNode> cfg) {
        // Attachments created during parsing draw from the atlas the batch loaded, and data is
        // assigned before setReady, so it is in place once the resource reports ready.
        SkeletonJson skeletonJsonParser = new SkeletonJson(new SpineAttachmentLoader(atlasResource.getAtlas()));
        data = skeletonJsonParser.readSkeletonData(cfg);

        setReady();
    }

    public SkeletonData getData() {
        return data;
    }

    /**
     * Creates attachments for SkeletonJson: region and mesh attachments get as their slice the
     * atlas region named by their path, while bounding-box, path, clipping and point attachments
     * carry no image and are built from the name alone.
     */
    protected static class SpineAttachmentLoader implements AttachmentLoader {

        private ImageAtlas atlas;

        public SpineAttachmentLoader(ImageAtlas atlas) {
            this.atlas = atlas;
        }

        @Override
        public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
            RegionAttachment regionAttachment = new RegionAttachment(name);
            regionAttachment.setSlice(atlas.getRegion(path));
            return regionAttachment;
        }

        @Override
        public MeshAttachment newMeshAttachment(Skin skin, String name, String path) {
            MeshAttachment meshAttachment = new MeshAttachment(name);
            meshAttachment.setSlice(atlas.getRegion(path));
            return meshAttachment;
        }

        @Override
        public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) {
            return new BoundingBoxAttachment(name);
        }

        @Override
        public PathAttachment newPathAttachment(Skin skin, String name) {
            return new PathAttachment(name);
        }

        @Override
        public ClippingAttachment newClippingAttachment(Skin skin, String name) {
            return new ClippingAttachment(name);
        }

        @Override
        public PointAttachment newPointAttachment(Skin skin, String name) {
            return new PointAttachment(name);
        }

    }
}
