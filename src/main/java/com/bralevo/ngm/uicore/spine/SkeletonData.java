package com.bralevo.ngm.uicore.spine;

import java.util.ArrayList;
import java.util.List;

/**
 * The setup data of a skeleton: bones (parents first), slots (in draw order), skins and
 * animations.
 */
public class SkeletonData {

    String name;
    /**
     * Each BoneData's index equals its place here and parents precede children. Skeleton's
     * constructor and updateWorldTransform depend on both.
     */
    final List<BoneData> bones = new ArrayList<BoneData>();
    /**
     * This order is the setup draw order, and each SlotData's index equals its place here.
     */
    final List<SlotData> slots = new ArrayList<SlotData>();
    final List<Skin> skins = new ArrayList<Skin>();
    /**
     * This is also one of the skins; the reader sets it to the skin named "default".
     */
    Skin defaultSkin;
    final List<Animation> animations = new ArrayList<Animation>();
    float width, height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BoneData> getBones() {
        return bones;
    }

    public BoneData findBone(String boneName) {
        // On duplicate names the first match wins.
        for (BoneData b : bones) if (b.name.equals(boneName)) return b;
        return null;
    }

    public List<SlotData> getSlots() {
        return slots;
    }

    public SlotData findSlot(String slotName) {
        for (SlotData s : slots) if (s.name.equals(slotName)) return s;
        return null;
    }

    public List<Skin> getSkins() {
        return skins;
    }

    public Skin getDefaultSkin() {
        return defaultSkin;
    }

    public Skin findSkin(String skinName) {
        for (Skin s : skins) if (s.getName().equals(skinName)) return s;
        return null;
    }

    public List<Animation> getAnimations() {
        return animations;
    }

    public Animation findAnimation(String animationName) {
        for (Animation a : animations) if (a.getName().equals(animationName)) return a;
        return null;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
