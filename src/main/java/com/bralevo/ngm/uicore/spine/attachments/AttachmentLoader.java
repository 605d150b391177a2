package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.ngm.uicore.spine.Skin;

/**
 * Makes the attachments of skeleton data as they are read; may return null to leave one out.
 */
public interface AttachmentLoader {

    /**
     * Only region and mesh attachments get an image path; the other kinds get just their name.
     */
    RegionAttachment newRegionAttachment(Skin skin, String name, String path);

    MeshAttachment newMeshAttachment(Skin skin, String name, String path);

    BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name);

    PathAttachment newPathAttachment(Skin skin, String name);

    ClippingAttachment newClippingAttachment(Skin skin, String name);

    PointAttachment newPointAttachment(Skin skin, String name);
}
