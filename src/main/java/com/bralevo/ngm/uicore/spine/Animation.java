package com.bralevo.ngm.uicore.spine;

import com.bralevo.ui.Color;

import java.util.List;

/**
 * A named set of timelines that pose a skeleton at a time. Keys are interpolated linearly
 * (a key marked stepped holds its value until the next key).
 */
public class Animation {

    /** Poses part of a skeleton at a time; alpha mixes the pose with the current one (1 = all). */
    public interface Timeline {
        void apply(Skeleton skeleton, float time, float alpha);
    }

    private final String name;
    private final List<Timeline> timelines;
    private final float duration;

    public Animation(String name, List<Timeline> timelines, float duration) {
        this.name = name;
        this.timelines = timelines;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public List<Timeline> getTimelines() {
        return timelines;
    }

    public float getDuration() {
        return duration;
    }

    /** Poses the skeleton at the time; a looped animation starts again after its duration. */
    public void apply(Skeleton skeleton, float time, boolean loop, float alpha) {
        // Example: duration 2 and time 5.5 give 1.5. A zero duration is never wrapped, since float
        // modulo by zero gives NaN.
        if (loop && duration > 0) time %= duration;
        for (Timeline t : timelines) t.apply(skeleton, time, alpha);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Keys of one timeline: times, with values per key (values.length = times.length * width).
     */
    public abstract static class CurveTimeline implements Timeline {

        protected final float[] times;
        protected final float[] values;
        protected final boolean[] stepped;
        private final int width;

        protected CurveTimeline(int keys, int width) {
            this.width = width;
            times = new float[keys];
            // Key k's values sit from index k * width to k * width + width - 1.
            values = new float[keys * width];
            stepped = new boolean[keys];
        }

        public void setKey(int key, float time, boolean stepped, float... values) {
            times[key] = time;
            this.stepped[key] = stepped;
            // Reads the first width values; passing fewer throws.
            System.arraycopy(values, 0, this.values, key * width, width);
        }

        public float getLastTime() {
            return times.length == 0 ? 0 : times[times.length - 1];
        }

        /** Interpolates the keys' values at the time into out; false before the first key. */
        protected boolean valuesAt(float time, float[] out) {
            // Before the first key, the timeline leaves the skeleton as it is.
            if (times.length == 0 || time < times[0]) return false;
            // Past the last key, the last key's values are held.
            int key = times.length - 1;
            // Finds the last key at or before time; this assumes keys are in ascending time order.
            for (int i = 1; i < times.length; i++) {
                if (time < times[i]) {
                    key = i - 1;
                    break;
                }
            }
            int next = key + 1;
            float t = 0;
            // No interpolation past the last key, on a stepped key, or between two keys at the
            // same time, where the division would be by zero.
            if (next < times.length && !stepped[key] && times[next] > times[key]) {
                // Example: keys at 1 and 3 with time 2 give t = 0.5.
                t = (time - times[key]) / (times[next] - times[key]);
            }
            for (int v = 0; v < width; v++) {
                float from = values[key * width + v];
                // t is 0 exactly on a key, so that key's value is used unchanged.
                out[v] = t == 0 ? from : from + (values[next * width + v] - from) * t;
            }
            return true;
        }
    }

    /** Rotation of a bone: the key's angle is added to the setup rotation. */
    public static class RotateTimeline extends CurveTimeline {
        private final int boneIndex;
        /**
         * Scratch buffer reused by every apply, so one timeline must not be applied from two
         * threads at once.
         */
        private final float[] v = new float[1];

        public RotateTimeline(int boneIndex, int keys) {
            super(keys, 1);
            this.boneIndex = boneIndex;
        }

        @Override
        public void apply(Skeleton skeleton, float time, float alpha) {
            if (!valuesAt(time, v)) return;
            Bone bone = skeleton.bones.get(boneIndex);
            float amount = bone.data.rotation + v[0] - bone.rotation;
            // Wraps the turn into -180..180 so the bone rotates the short way. Example: 350
            // becomes -10.
            amount -= (float) Math.floor(amount / 360 + 0.5f) * 360;
            // alpha 1 reaches the target; 0.5 goes halfway.
            bone.rotation += amount * alpha;
        }
    }

    /** Position of a bone: the key's x, y are added to the setup position. */
    public static class TranslateTimeline extends CurveTimeline {
        private final int boneIndex;
        private final float[] v = new float[2];

        public TranslateTimeline(int boneIndex, int keys) {
            super(keys, 2);
            this.boneIndex = boneIndex;
        }

        @Override
        public void apply(Skeleton skeleton, float time, float alpha) {
            if (!valuesAt(time, v)) return;
            Bone bone = skeleton.bones.get(boneIndex);
            // Example: setup x 10, key 5, current 0 and alpha 0.5 give x 7.5.
            bone.x += (bone.data.x + v[0] - bone.x) * alpha;
            bone.y += (bone.data.y + v[1] - bone.y) * alpha;
        }
    }

    /** Scale of a bone: the setup scale times the key's x, y. */
    public static class ScaleTimeline extends CurveTimeline {
        private final int boneIndex;
        private final float[] v = new float[2];

        public ScaleTimeline(int boneIndex, int keys) {
            super(keys, 2);
            this.boneIndex = boneIndex;
        }

        @Override
        public void apply(Skeleton skeleton, float time, float alpha) {
            if (!valuesAt(time, v)) return;
            Bone bone = skeleton.bones.get(boneIndex);
            // The key multiplies the setup scale rather than adding to it. Example: setup 2 and
            // key 1.5 give a target of 3.
            bone.scaleX += (bone.data.scaleX * v[0] - bone.scaleX) * alpha;
            bone.scaleY += (bone.data.scaleY * v[1] - bone.scaleY) * alpha;
        }
    }

    /** Colour of a slot: the key's a, r, g, b (0..1). */
    public static class ColorTimeline extends CurveTimeline {
        private final int slotIndex;
        private final float[] v = new float[4];

        public ColorTimeline(int slotIndex, int keys) {
            super(keys, 4);
            this.slotIndex = slotIndex;
        }

        @Override
        public void apply(Skeleton skeleton, float time, float alpha) {
            if (!valuesAt(time, v)) return;
            Slot slot = skeleton.slots.get(slotIndex);
            int c = slot.color;
            // Each channel is mixed separately as a 0..1 fraction, then packed back into one
            // colour.
            slot.color = Color.argbClampPct(
                    Color.alphaPct(c) + (v[0] - Color.alphaPct(c)) * alpha,
                    Color.redPct(c) + (v[1] - Color.redPct(c)) * alpha,
                    Color.greenPct(c) + (v[2] - Color.greenPct(c)) * alpha,
                    Color.bluePct(c) + (v[3] - Color.bluePct(c)) * alpha);
        }
    }

    /** Attachment of a slot: the attachment named by the last key passed (null for none). */
    public static class AttachmentTimeline implements Timeline {
        private final int slotIndex;
        private final float[] times;
        private final String[] names;

        public AttachmentTimeline(int slotIndex, float[] times, String[] names) {
            this.slotIndex = slotIndex;
            this.times = times;
            this.names = names;
        }

        public float getLastTime() {
            return times.length == 0 ? 0 : times[times.length - 1];
        }

        @Override
        public void apply(Skeleton skeleton, float time, float alpha) {
            // Before the first key, the slot keeps its attachment.
            if (times.length == 0 || time < times[0]) return;
            int key = times.length - 1;
            while (key > 0 && time < times[key]) key--;
            String name = names[key];
            Slot slot = skeleton.slots.get(slotIndex);
            // Not mixed by alpha: the attachment switches outright.
            slot.setAttachment(name == null ? null : skeleton.getAttachment(slotIndex, name));
        }
    }
}
