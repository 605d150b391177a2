package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.spine.attachments.Attachment;
import com.bralevo.ngm.uicore.spine.attachments.WidgetAttachment;

/**
 * A slot of a skeleton: holds one attachment (or none) on its bone, with a colour (ARGB).
 */
public class Slot {

    final SlotData data;
    final Bone bone;
    int color;
    Attachment attachment;

    /**
     * Starts with the setup colour but no attachment; setToSetupPose is needed to get the setup
     * attachment.
     */
    public Slot(SlotData data, Bone bone) {
        this.data = data;
        this.bone = bone;
        color = data.color;
    }

    /**
     * Colour and attachment of the setup pose (the attachment is looked up in the skeleton's
     * skins). A widget attachment, placed by the game rather than by the skeleton data, stays.
     */
    public void setToSetupPose() {
        color = data.color;
        // The colour is reset before this check, so a widget attachment still gets the setup
        // colour.
        if (attachment instanceof WidgetAttachment) return;
        // A null attachment name leaves the slot empty.
        attachment = data.attachmentName == null ? null
                : bone.skeleton.getAttachment(data.index, data.attachmentName);
    }

    public SlotData getData() {
        return data;
    }

    public Bone getBone() {
        return bone;
    }

    public Skeleton getSkeleton() {
        return bone.skeleton;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * A widget attachment set here is kept by later setToSetupPose calls.
     */
    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        return data.name;
    }
}
