package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.spine.attachments.Attachment;
import com.bralevo.ngm.uicore.spine.attachments.WidgetAttachment;
import com.bralevo.ui.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A posed instance of skeleton data: its bones, slots (with draw order) and current skin.
 */
public class Skeleton {

    final SkeletonData data;
    final List<Bone> bones = new ArrayList<Bone>();
    final List<Slot> slots = new ArrayList<Slot>();
    final List<Slot> drawOrder = new ArrayList<Slot>();
    Skin skin;
    int color = Color.WHITE;
    boolean flipX, flipY;
    float x, y;

    public Skeleton(SkeletonData data) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        this.data = data;
        // A parent is fetched by index from the bones built so far, so data.bones must list
        // parents before children. Otherwise bones.get fails or returns another bone.
        for (BoneData bd : data.bones) {
            bones.add(new Bone(bd, this, bd.parent == null ? null : bones.get(bd.parent.index)));
        }
        for (SlotData sd : data.slots) {
            // Every bone already exists here, so each slot can be matched to its bone by index.
            Slot slot = new Slot(sd, bones.get(sd.boneData.index));
            slots.add(slot);
            drawOrder.add(slot);
        }
        setToSetupPose();
    }

    /** World transforms of all bones, parents first. */
    public void updateWorldTransform() {
        // This relies on the parents-first order: each parent's world transform is current before
        // its children read it.
        for (Bone bone : bones) bone.updateWorldTransform();
    }

    public void setToSetupPose() {
        setBonesToSetupPose();
        setSlotsToSetupPose();
    }

    public void setBonesToSetupPose() {
        for (Bone bone : bones) bone.setToSetupPose();
    }

    public void setSlotsToSetupPose() {
        // This undoes any reordering and returns to the slots' data order.
        drawOrder.clear();
        drawOrder.addAll(slots);
        for (Slot slot : slots) slot.setToSetupPose();
    }

    public SkeletonData getData() {
        return data;
    }

    public List<Bone> getBones() {
        return bones;
    }

    public Bone getRootBone() {
        // Because parents come first, the first bone is the root. Null is returned for a skeleton
        // without bones.
        return bones.isEmpty() ? null : bones.get(0);
    }

    public Bone findBone(String boneName) {
        for (Bone b : bones) if (b.data.name.equals(boneName)) return b;
        return null;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public Slot findSlot(String slotName) {
        for (Slot s : slots) if (s.data.name.equals(slotName)) return s;
        return null;
    }

    public List<Slot> getDrawOrder() {
        return drawOrder;
    }

    public Skin getSkin() {
        return skin;
    }

    /** Sets the skin by name; null keeps the current one. */
    public void setSkin(String skinName) {
        // A null name is ignored here, unlike setSkin(Skin), where null clears the skin.
        if (skinName == null) return;
        Skin newSkin = data.findSkin(skinName);
        if (newSkin == null) throw new IllegalArgumentException("Skin not found: " + skinName);
        setSkin(newSkin);
    }

    /** Sets the skin; slots whose setup attachment the new skin has take it (widget attachments stay). */
    public void setSkin(Skin newSkin) {
        // A null skin leaves the slots' attachments as they are. Later lookups then fall back to
        // the default skin.
        skin = newSkin;
        if (newSkin != null) {
            for (Slot slot : slots) {
                String name = slot.data.attachmentName;
                // Slots with no setup attachment, slots showing a widget, and slots the new skin
                // lacks all keep their current attachment.
                if (name != null && !(slot.attachment instanceof WidgetAttachment)) {
                    Attachment attachment = newSkin.getAttachment(slot.data.index, name);
                    if (attachment != null) slot.setAttachment(attachment);
                }
            }
        }
    }

    /** The attachment from the current skin, else from the default skin; null if neither has it. */
    public Attachment getAttachment(int slotIndex, String attachmentName) {
        if (skin != null) {
            Attachment attachment = skin.getAttachment(slotIndex, attachmentName);
            if (attachment != null) return attachment;
        }
        return data.defaultSkin != null ? data.defaultSkin.getAttachment(slotIndex, attachmentName) : null;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean getFlipX() {
        return flipX;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public boolean getFlipY() {
        return flipY;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return data.name != null ? data.name : super.toString();
    }
}
