package com.bralevo.ngm.uicore.spine;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays animations on tracks (higher tracks are applied over lower ones) and crossfades from the
 * previous animation of a track by the mix durations of the state data.
 */
public class AnimationState {

    /** An animation playing on a track. */
    public static class TrackEntry {
        final Animation animation;
        final boolean loop;
        float time;
        TrackEntry previous;
        /**
         * mixTime runs from 0 up to mixDuration while the previous entry fades out.
         */
        float mixTime, mixDuration;

        TrackEntry(Animation animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
        }

        public Animation getAnimation() {
            return animation;
        }

        public boolean getLoop() {
            return loop;
        }

        public float getTime() {
            return time;
        }

        public void setTime(float time) {
            this.time = time;
        }

        /** Whether a non-looped animation has played to its end. */
        public boolean isComplete() {
            // A looped entry never completes.
            return !loop && time >= animation.getDuration();
        }
    }

    private final AnimationStateData data;
    private final List<TrackEntry> tracks = new ArrayList<TrackEntry>();

    public AnimationState(AnimationStateData data) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        this.data = data;
    }

    public AnimationStateData getData() {
        return data;
    }

    /** Sets the animation of the track by name; throws if the skeleton data has none by that name. */
    public TrackEntry setAnimation(int trackIndex, String animationName, boolean loop) {
        Animation animation = data.getSkeletonData().findAnimation(animationName);
        if (animation == null) throw new IllegalArgumentException("Animation not found: " + animationName);
        return setAnimation(trackIndex, animation, loop);
    }

    public TrackEntry setAnimation(int trackIndex, Animation animation, boolean loop) {
        while (tracks.size() <= trackIndex) tracks.add(null);
        TrackEntry entry = new TrackEntry(animation, loop);
        TrackEntry current = tracks.get(trackIndex);
        if (current != null) {
            entry.mixDuration = data.getMix(current.animation, animation);
            // A zero mix cuts straight to the new animation, with no previous entry.
            if (entry.mixDuration > 0) {
                // Only one level of crossfade is kept: the outgoing entry's own previous is
                // dropped, so rapid changes mix from the latest animation only.
                current.previous = null;
                entry.previous = current;
            }
        }
        tracks.set(trackIndex, entry);
        return entry;
    }

    public TrackEntry getCurrent(int trackIndex) {
        return trackIndex < tracks.size() ? tracks.get(trackIndex) : null;
    }

    public void clearTrack(int trackIndex) {
        if (trackIndex < tracks.size()) tracks.set(trackIndex, null);
    }

    public void clearTracks() {
        tracks.clear();
    }

    /** Advances the tracks by delta seconds. */
    public void update(float delta) {
        for (TrackEntry entry : tracks) {
            if (entry == null) continue;
            entry.time += delta;
            if (entry.previous != null) {
                // The outgoing animation keeps playing while it fades.
                entry.previous.time += delta;
                entry.mixTime += delta;
                // Once the mix is done, the previous animation is released.
                if (entry.mixTime >= entry.mixDuration) entry.previous = null;
            }
        }
    }

    /** Poses the skeleton by the tracks' animations at their times. */
    public void apply(Skeleton skeleton) {
        // Tracks are applied in index order, so higher tracks override lower ones.
        for (TrackEntry entry : tracks) {
            if (entry == null) continue;
            TrackEntry previous = entry.previous;
            if (previous == null) {
                entry.animation.apply(skeleton, entry.time, entry.loop, 1);
            } else {
                // previous is only set when mixDuration > 0, so the division is safe. Example: 0.1
                // s into a 0.4 s mix gives alpha 0.25.
                previous.animation.apply(skeleton, previous.time, previous.loop, 1);
                entry.animation.apply(skeleton, entry.time, entry.loop, entry.mixTime / entry.mixDuration);
            }
        }
    }
}
