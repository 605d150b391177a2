/*
 * Holds the timing and motion settings for spinning reels: speed, directions, start and stop
 * delays between reels, start and end tilt phases, anticipation values and blurring level. setup
 * reads each from a config object and fills in defaults for missing keys; the cascade subclass
 * calls it first and then adds its own keys. Per-reel delays are stored as lists, and
 * getNextReelStartDelay and getNextReelStopDelay map a reel index to one entry. The nested
 * ReelConfig enum gives lower-case names for its default, respin and turbo constants.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class ReelsRotationConfig {

    public ReelsRotationConfig() {

    }

    public void setup(JMObject<JMNode> cfg) {
        setId(cfg.getString("id"));

        // Directions stay null when the key is absent; each entry is parsed with DOWN passed as
        // the fallback.
        JMArray<JMNode> dirs = (JMArray<JMNode>) cfg.get("directions");
        if (dirs != null) {
            List<Dir> directions = new ArrayList<>();
            for (int i = 0; i < dirs.size(); i++) {
                directions.add(Dir.parse(dirs.getString(i), Dir.DOWN()));
            }
            setDirections(directions);
        }
        setSpeed(cfg.getFloat("speed", 20f));
        setFirstReelDuration(cfg.getInt("first_reel_duration", 500));

        List<Integer> reelStartDelays = new ArrayList<>();
        // Delay keys accept an array with one value per reel gap or a single number, which becomes
        // a one-element list used for every reel after the first; missing keys give 0 for start
        // and 500 for stop.
        if (cfg.isArray("next_reel_start_delay")) {
            JMM.intCollection(cfg.get("next_reel_start_delay"), reelStartDelays);
        } else {
            reelStartDelays.add(cfg.getInt("next_reel_start_delay", 0));
        }
        setNextReelStartDelay(reelStartDelays);

        List<Integer> reelStopDelays = new ArrayList<>();
        if (cfg.isArray("next_reel_stop_delay")) {
            JMM.intCollection(cfg.get("next_reel_stop_delay"), reelStopDelays);
        } else {
            reelStopDelays.add(cfg.getInt("next_reel_stop_delay", 500));
        }
        setNextReelStopDelay(reelStopDelays);

        setStartTiltDelay(cfg.getInt("start_tilt_delay", 0));

        // Tilt arrays hold the start value at index 0 and the end value at index 1; a missing
        // array or entry falls back to 300 for durations, 0.333 for the start size and 0.5 for the
        // end size.
        JMArray<JMNode> tiltDurations = (JMArray<JMNode>) cfg.get("tilt_duration");
        JMArray<JMNode> tiltSize = (JMArray<JMNode>) cfg.get("tilt_size");
        setStartTiltDuration(tiltDurations != null ? tiltDurations.getInt(0, 300) : 300);
        setEndTiltDuration(tiltDurations != null ? tiltDurations.getInt(1, 300) : 300);
        setStartTiltSize(tiltSize != null ? tiltSize.getFloat(0, 0.333f) : 0.333f);
        setEndTiltSize(tiltSize != null ? tiltSize.getFloat(1, 0.5f) : 0.5f);
        setEndTiltSpeed(cfg.getFloat("end_tilt_speed", 5.0f));

        // Anticipation values come from a nested object, falling back to 1 and 2 for start and end
        // speed, 250 for acceleration duration and 2000 for the time when the object or a key is
        // missing.
        JMObject<JMNode> anticipation = (JMObject<JMNode>) cfg.get("anticipation_param");
        setAnticipationStartSpeed(anticipation != null ? anticipation.getInt("start_speed", 1) : 1);
        setAnticipationEndSpeed(anticipation != null ? anticipation.getInt("end_speed", 2) : 2);
        setAnticipationAccDuration(anticipation != null ? anticipation.getInt("acc_duration", 250) : 250);
        setAnticipationTime(anticipation != null ? anticipation.getInt("duration", 2000) : 2000);

        setBlurringLevel(cfg.getInt("blurring_level", 0));
    }

    private String id;
    private int firstReelDuration;
    /**
     * One entry per gap between consecutive reels, read through getNextReelStartDelay(int).
     */
    private List<Integer> nextReelStartDelay;
    private List<Integer> nextReelStopDelay;
    private int startTiltDelay;
    private int startTiltDuration;
    private float startTiltSize;
    private int endTiltDuration;
    private float endTiltSize;
    private float endTiltSpeed;
    private int anticipationStartSpeed;
    private int anticipationEndSpeed;
    private int anticipationAccDuration;
    private int anticipationTime;
    /**
     * Base value that RandomReelsRotationConfig multiplies by a random factor on each read.
     */
    private float speed;
    private List<Dir> directions;
    private int blurringLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFirstReelDuration() {
        return firstReelDuration;
    }

    public void setFirstReelDuration(int firstReelDuration) {
        this.firstReelDuration = firstReelDuration;
    }

    public List<Integer> getNextReelStartDelay() {
        return nextReelStartDelay;
    }

    public void setNextReelStartDelay(List<Integer> nextReelStartDelay) {
        this.nextReelStartDelay = nextReelStartDelay;
    }

    public int getStartTiltDelay() {
        return startTiltDelay;
    }

    public void setStartTiltDelay(int startTiltDelay) {
        this.startTiltDelay = startTiltDelay;
    }

    public int getStartTiltDuration() {
        return startTiltDuration;
    }

    public void setStartTiltDuration(int startTiltDuration) {
        this.startTiltDuration = startTiltDuration;
    }

    public float getStartTiltSize() {
        return startTiltSize;
    }

    public void setStartTiltSize(float startTiltSize) {
        this.startTiltSize = startTiltSize;
    }

    public int getEndTiltDuration() {
        return endTiltDuration;
    }

    public void setEndTiltDuration(int endTiltDuration) {
        this.endTiltDuration = endTiltDuration;
    }

    public float getEndTiltSize() {
        return endTiltSize;
    }

    public void setEndTiltSize(float endTiltSize) {
        this.endTiltSize = endTiltSize;
    }

    public float getEndTiltSpeed() {
        return endTiltSpeed;
    }

    public void setEndTiltSpeed(float endTiltSpeed) {
        this.endTiltSpeed = endTiltSpeed;
    }

    public int getAnticipationStartSpeed() {
        return anticipationStartSpeed;
    }

    public void setAnticipationStartSpeed(int anticipationStartSpeed) {
        this.anticipationStartSpeed = anticipationStartSpeed;
    }

    public int getAnticipationEndSpeed() {
        return anticipationEndSpeed;
    }

    public void setAnticipationEndSpeed(int anticipationEndSpeed) {
        this.anticipationEndSpeed = anticipationEndSpeed;
    }

    public int getAnticipationAccDuration() {
        return anticipationAccDuration;
    }

    public void setAnticipationAccDuration(int anticipationAccDuration) {
        this.anticipationAccDuration = anticipationAccDuration;
    }

    public List<Integer> getNextReelStopDelay() {
        return nextReelStopDelay;
    }

    public void setNextReelStopDelay(List<Integer> nextReelStopDelay) {
        this.nextReelStopDelay = nextReelStopDelay;
    }

    /**
     * RandomReelsRotationConfig overrides this and the stop variant to scale the result, while the
     * getters returning the raw lists stay unscaled.
     */
    public int getNextReelStartDelay(int reel) {
        return getNextDelay(reel, nextReelStartDelay);
    }

    public int getNextReelStopDelay(int reel) {
        return getNextDelay(reel, nextReelStopDelay);
    }

    // First reel has no delay; reels beyond the configured list reuse the last value
    protected int getNextDelay(int reel, List<Integer> delays) {
        // Example with delays 100, 200: reel 1 gets 100, reel 2 gets 200 and reel 5 also 200,
        // since entry reel - 1 holds the gap before that reel; any reel above 0 needs at least one
        // entry in the list.
        return (reel == 0) ? 0 :
                (reel - 1 < delays.size() ? delays.get(reel - 1) : delays.get(delays.size() - 1))
                .intValue();
    }

    public int getAnticipationTime() {
        return anticipationTime;
    }

    public void setAnticipationTime(int anticipationTime) {
        this.anticipationTime = anticipationTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public List<Dir> getDirections() {
        return directions;
    }

    public void setDirections(List<Dir> directions) {
        this.directions = directions;
    }

    public int getBlurringLevel() {
        return blurringLevel;
    }

    public void setBlurringLevel(int blurringLevel) {
        this.blurringLevel = blurringLevel;
    }

    public enum ReelConfig {
        DEFAULT, RESPIN, TURBO;

        @Override
        public String toString() {
            // Prints the constant in lower case, so TURBO becomes "turbo".
            return name().toLowerCase();
        }
    }
}
