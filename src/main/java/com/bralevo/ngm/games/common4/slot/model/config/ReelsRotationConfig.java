/*
 * Holds the timing, tilt, anticipation, direction, speed and blur settings for a group of slot
 * reels. It is filled either from a JMObject config node or by copying another instance.
 * setup(JMObject) overwrites most fields only when their key is present. The start-delay,
 * stop-delay and anticipation-time lists are always rebuilt, with a single fallback value when the
 * key is absent. The per-reel lookups read those lists and reuse the last entry for reels past the
 * end, so each list needs at least one entry before it is queried.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.List;

public class ReelsRotationConfig implements Configurable<JMObject <JMNode>> {

    protected String id;

    protected int firstReelDuration = 500;

    protected int startTiltDuration = 300;
    /**
     * Default tilt size is the ratio 333/1000, about 0.333.
     */
    protected float startTiltSize = 333f / 1000f;

    protected int endTiltDuration = 300;
    protected float endTiltSize = 0.5f;
    protected float endTiltSpeed = 5f;

    protected int anticipationStartSpeed = 1;
    protected int anticipationEndSpeed = 2;
    protected int anticipationAccDuration = 250;

    protected float speed = 20f;
    protected List <Dir> directions;

    /**
     * Entry k applies to reel k+1; reel 0 never reads this list, and the same indexing holds for
     * nextReelStopDelay.
     */
    protected List <Integer> nextReelStartDelay;
    protected int startTiltDelay;
    protected List <Integer> nextReelStopDelay;
    /**
     * Indexed directly by reel number, starting at reel 0, unlike the start and stop delay lists.
     */
    protected List <Integer> anticipationTime;
    protected boolean forceEndTilt;
    protected int blurringLevel;

    @Override
    public void setup(JMObject <JMNode> cfg) {
        if (cfg.contains("id")) {
            setId(cfg.getString("id"));
        }
        // If "directions" exists but is not an array, this cast throws ClassCastException; when it
        // is an array, the whole list is replaced.
        JMArray <JMNode> dirs = (JMArray <JMNode>) cfg.get("directions");
        if (dirs != null) {
            List <Dir> directions = new ArrayList<>();
            for (int i = 0; i < dirs.size(); i++) {
                // Each entry is parsed on its own, with Dir.DOWN() passed as the fallback.
                directions.add(Dir.parse(dirs.getString(i), Dir.DOWN()));
            }
            setDirections(directions);
        }
        if (cfg.contains("speed")) {
            // The default argument only matters if the stored value can't be read, since the key
            // is known to exist here.
            setSpeed(cfg.getFloat("speed", speed));
        }
        if (cfg.contains("first_reel_duration")) {
            setFirstReelDuration(cfg.getInt("first_reel_duration", firstReelDuration));
        }
        // This list is always replaced, so setup drops any earlier value. An absent key yields
        // [0], meaning no start gap between reels.
        List <Integer> reelStartDelays = new ArrayList<>();
        if (cfg.isArray("next_reel_start_delay")) {
            JMM.intCollection(cfg.get("next_reel_start_delay"), reelStartDelays);
        } else {
            // A scalar becomes a one-element list; through the last-entry rule it then applies to
            // every reel after the first.
            reelStartDelays.add(cfg.getInt("next_reel_start_delay", 0));
        }
        setNextReelStartDelay(reelStartDelays);
        List <Integer> reelStopDelays = new ArrayList<>();
        if (cfg.isArray("next_reel_stop_delay")) {
            JMM.intCollection(cfg.get("next_reel_stop_delay"), reelStopDelays);
        } else {
            // An absent key yields [500], so each reel after the first stops with a 500 gap.
            reelStopDelays.add(cfg.getInt("next_reel_stop_delay", 500));
        }
        setNextReelStopDelay(reelStopDelays);
        if (cfg.contains("start_tilt_delay")) {
            setStartTiltDelay(cfg.getInt("start_tilt_delay", startTiltDelay));
        }
        // Element 0 sets the start tilt and element 1 the end tilt; a missing element keeps the
        // current value. A non-array value fails the cast.
        JMArray <JMNode> tiltDurations = (JMArray <JMNode>) cfg.get("tilt_duration");
        if (tiltDurations != null) {
            setStartTiltDuration(tiltDurations.getInt(0, startTiltDuration));
            setEndTiltDuration(tiltDurations.getInt(1, endTiltDuration));
        }
        // Uses the same two-slot layout as tilt_duration: index 0 for start, index 1 for end.
        JMArray <JMNode> tiltSize = (JMArray <JMNode>) cfg.get("tilt_size");
        if (tiltSize != null) {
            setStartTiltSize(tiltSize.getFloat(0, startTiltSize));
            setEndTiltSize(tiltSize.getFloat(1, endTiltSize));
        }
        if (cfg.contains("end_tilt_speed")) {
            setEndTiltSpeed(cfg.getFloat("end_tilt_speed", endTiltSpeed));
        }
        if (cfg.contains("force_end_tilt")) {
            setForceEndTilt(cfg.getBoolean("force_end_tilt", forceEndTilt));
        }

        // Ends with [2000] when "anticipation" is absent, or when it is present but has no
        // "duration".
        List <Integer> anticipationTimes = new ArrayList<>();
        JMObject <JMNode> anticipation = (JMObject <JMNode>) cfg.get("anticipation");
        if (anticipation != null) {
            setAnticipationStartSpeed(anticipation.getInt("start_speed", anticipationStartSpeed));
            setAnticipationEndSpeed(anticipation.getInt("end_speed", anticipationEndSpeed));
            setAnticipationAccDuration(anticipation.getInt("acc_duration", anticipationAccDuration));

            if (anticipation.isArray("duration")) {
                JMM.intCollection(anticipation.get("duration"), anticipationTimes);
            } else {
                anticipationTimes.add(anticipation.getInt("duration", 2000));
            }
        } else {
            anticipationTimes.add(2000);
        }
        setAnticipationTime(anticipationTimes);

        if (cfg.contains("blurring_level")) {
            setBlurringLevel(cfg.getInt("blurring_level", blurringLevel));
        }
    }

    /**
     * Start/stop delay lists and directions are copied into new lists, so changing them here
     * leaves proto untouched. The anticipationTime list is assigned by reference, so it is shared
     * with proto.
     */
    public void setup(ReelsRotationConfig proto) {
        this.id = proto.id;
        this.firstReelDuration = proto.firstReelDuration;
        this.nextReelStartDelay = proto.nextReelStartDelay == null ? null : new ArrayList <>(proto.nextReelStartDelay);
        this.startTiltDelay = proto.startTiltDelay;
        this.startTiltDuration = proto.startTiltDuration;
        this.startTiltSize = proto.startTiltSize;
        this.endTiltDuration = proto.endTiltDuration;
        this.endTiltSize = proto.endTiltSize;
        this.endTiltSpeed = proto.endTiltSpeed;
        this.forceEndTilt = proto.forceEndTilt;
        this.anticipationStartSpeed = proto.anticipationStartSpeed;
        this.anticipationEndSpeed = proto.anticipationEndSpeed;
        this.anticipationAccDuration = proto.anticipationAccDuration;
        this.nextReelStopDelay = proto.nextReelStopDelay == null ? null : new ArrayList <>(proto.nextReelStopDelay);
        this.anticipationTime = proto.anticipationTime;
        this.speed = proto.speed;
        this.directions = proto.directions == null ? null : new ArrayList <>(proto.directions);
        this.blurringLevel = proto.blurringLevel;
    }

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

    public List <Integer> getNextReelStartDelay() {
        return nextReelStartDelay;
    }

    public void setNextReelStartDelay(List <Integer> nextReelStartDelay) {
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

    public boolean isForceEndTilt() {
        return forceEndTilt;
    }

    public void setForceEndTilt(boolean forceEndTilt) {
        this.forceEndTilt = forceEndTilt;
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

    public List <Integer> getNextReelStopDelay() {
        return nextReelStopDelay;
    }

    public void setNextReelStopDelay(List <Integer> nextReelStopDelay) {
        this.nextReelStopDelay = nextReelStopDelay;
    }

    /**
     * Reel 0 returns 0; the other reels read nextReelStartDelay through getNextDelay.
     */
    public int getNextReelStartDelay(int reel) {
        return getNextDelay(reel, nextReelStartDelay);
    }

    public int getNextReelStopDelay(int reel) {
        return getNextDelay(reel, nextReelStopDelay);
    }

    // The first reel has no delay; reels beyond the list reuse its last value.
    protected int getNextDelay(int reel, List <Integer> delays) {
        int delay = 0;
        if (reel != 0) {
            // With delays [100, 200]: reel 1 gives 100, reel 2 gives 200, reel 4 gives 200 (last
            // entry). An empty list with reel > 0 makes get(-1) throw.
            delay = reel - 1 < delays.size() ?
                    delays.get(reel - 1) :
                    delays.get(delays.size() - 1);
        }
        return delay;
    }

    /**
     * Returns the first entry only; throws if the list is empty or null.
     */
    public int getAnticipationTime() {
        return anticipationTime.get(0);
    }

    public void setAnticipationTime(List<Integer> anticipationTime) {
        this.anticipationTime = anticipationTime;
    }

    /**
     * With [1500, 2500]: reel 0 gives 1500, reel 1 gives 2500, reel 3 gives 2500. An empty list
     * throws.
     */
    public int getAnticipationTime(int reel) {
        return reel < anticipationTime.size() ?
                anticipationTime.get(reel) :
                anticipationTime.get(anticipationTime.size() - 1);
    }

    /**
     * Returns the live list, so callers that mutate it change this config.
     */
    public List<Integer> getAnticipationTimes() {
        return anticipationTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public List <Dir> getDirections() {
        return directions;
    }

    public void setDirections(List <Dir> directions) {
        this.directions = directions;
    }

    public int getBlurringLevel() {
        return blurringLevel;
    }

    public void setBlurringLevel(int blurringLevel) {
        this.blurringLevel = blurringLevel;
    }

    /**
     * toString gives the lowercase constant name, so TURBO prints as "turbo".
     */
    public enum ReelConfig {
        DEFAULT,
        RESPIN,
        TURBO;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

}
