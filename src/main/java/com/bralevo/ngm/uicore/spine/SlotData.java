package com.bralevo.ngm.uicore.spine;

import com.bralevo.ui.Color;

/**
 * Setup pose of a slot: its bone, colour (ARGB) and attachment name (null for none).
 */
public class SlotData {

    /**
     * Slot.setToSetupPose looks attachments up in the skins by this index.
     */
    final int index;
    final String name;
    final BoneData boneData;
    /**
     * White and no attachment unless set from within this package.
     */
    int color = Color.WHITE;
    String attachmentName;

    public SlotData(int index, String name, BoneData boneData) {
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        this.index = index;
        this.name = name;
        this.boneData = boneData;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public BoneData getBoneData() {
        return boneData;
    }

    public int getColor() {
        return color;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    @Override
    public String toString() {
        return name;
    }
}
