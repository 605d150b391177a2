package com.bralevo.ngm.uicore.spine;

/**
 * Setup pose of a bone: its place, rotation (degrees) and scale relative to its parent.
 */
public class BoneData {

    /**
     * The index must equal this bone's place in the skeleton data's bone list, because Skeleton
     * looks up bones by it.
     */
    final int index;
    final String name;
    final BoneData parent;
    /**
     * Scales default to 1 so that a bone read without scales keeps its size. The length is drawn
     * by the debug renderer.
     */
    float length, x, y, rotation, scaleX = 1, scaleY = 1;

    public BoneData(int index, String name, BoneData parent) {
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        this.index = index;
        this.name = name;
        this.parent = parent;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public BoneData getParent() {
        return parent;
    }

    public float getLength() {
        return length;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    @Override
    public String toString() {
        return name;
    }
}
