package com.bralevo.ngm.uicore.spine;

import java.util.HashMap;
import java.util.Map;

/**
 * Mix (crossfade) durations, in seconds, between animations of one skeleton data.
 */
public class AnimationStateData {

    private final SkeletonData skeletonData;
    private final Map<String, Float> mixes = new HashMap<String, Float>();
    private float defaultMix;

    public AnimationStateData(SkeletonData skeletonData) {
        if (skeletonData == null) throw new IllegalArgumentException("skeletonData cannot be null.");
        this.skeletonData = skeletonData;
    }

    public SkeletonData getSkeletonData() {
        return skeletonData;
    }

    public float getDefaultMix() {
        return defaultMix;
    }

    public void setDefaultMix(float defaultMix) {
        this.defaultMix = defaultMix;
    }

    /**
     * The key joins both names with a newline, so ("a", "bc") and ("ab", "c") stay distinct.
     * Setting the same pair again replaces its duration.
     */
    public void setMix(String fromName, String toName, float duration) {
        mixes.put(fromName + '\n' + toName, duration);
    }

    /** The mix from one animation to the other, else the default mix. */
    public float getMix(Animation from, Animation to) {
        // Pairs never set fall back to the default mix, which is 0 until setDefaultMix is called.
        Float mix = mixes.get(from.getName() + '\n' + to.getName());
        return mix != null ? mix : defaultMix;
    }
}
