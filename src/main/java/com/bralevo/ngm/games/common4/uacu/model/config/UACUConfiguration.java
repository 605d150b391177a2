/*
 * Reads this game's extra settings and writes several of them into the shared slot configuration:
 * paylines, cascade reel rotation configs and win levels. setup() always replaces the paylines,
 * then reads win tick-up durations and cue points, the timeout and flags. It also upgrades each
 * listed cascade rotation config to the extended type, wraps win levels with free spins animation
 * nodes, and converts the line segment angle from degrees to radians. The remaining values stay in
 * this object and are read through its getters.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UACUConfiguration implements Configurable<JMObject<JMNode>> {

    /**
     * Tick-up lists are keyed by win type. The plain list form of the config is stored under the
     * key "regular", which the deprecated accessors use.
     */
    private Map<String, List<Integer>> winTickupDurations = new HashMap<>();
    protected Map<String, List<Integer>> winTickupCuePoints = new HashMap<>();

    private int anticipationTimeout;
    private boolean playFeatureInsideRound;
    private boolean syncReelStopWithAnticipation;
    private boolean collapsingBehavior;
    private float angleSplitterBetweenLines;

    private boolean dynamicWinlines;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Runs without a guard, so when there is no "lines" array the configured paylines are
        // replaced with an empty list.
        parseLines(cfg);

        if(cfg.contains("win_durations")) {
            setupCuePointDuration(cfg);
        }
        if(cfg.contains("win_cue_points")) {
            setupCuePoints(cfg);
        }

        // When the keys are absent, the timeout defaults to 1000 and playing the feature inside
        // the round defaults to true.
        setAnticipationTimeout(cfg.getInt("anticipation_timeout", 1000));
        setPlayFeatureInsideRound(cfg.getBoolean("play_feature_inside_round", true));

        // Rotation overrides and collapsing behavior are read only for cascade reels; with any
        // other reel type these keys are ignored.
        if(SlotGame.config().getReelsConfig().getType() == ReelsConfiguration.ReelsType.CASCADE) {
            JMArray<JMObject<JMNode>> reelsRotation = (JMArray<JMObject<JMNode>>)cfg.get("reels.rotation");
            if(reelsRotation != null) {
                for(JMObject<JMNode> entry: reelsRotation) {
                    entry = JMM.toObject(entry);
                    String id = entry.getString("id");
                    // An entry whose id has no registered config is skipped. A registered one is
                    // cast to CascadeReelsRotationConfig, copied into the extended type,
                    // overridden by the entry's keys and stored back under the same id.
                    CascadeReelsRotationConfig reelConfig = (CascadeReelsRotationConfig)SlotGame.config().getReelsRotationConfigurations().get(id);
                    if(reelConfig != null) {
                        UACUCascadeReelsRotationConfig uacuConfig = new UACUCascadeReelsRotationConfig(reelConfig);
                        uacuConfig.setup(entry);
                        SlotGame.config().getReelsRotationConfigurations().put(id, uacuConfig);
                    }
                }
            }

            if(cfg.contains("collapsing_behavior")) {
                setCollapsingBehavior(cfg.getBoolean("collapsing_behavior"));
            }
        }

        if(cfg.contains("animations")) {
            setupAnimationsConfig((JMObject<JMNode>) cfg.get("animations"));
        }

        if(cfg.contains("dynamic_winlines")) {
            setDynamicWinlines(cfg.getBoolean("dynamic_winlines"));
        }

        if(cfg.contains("angle_splitter_between_lines_segments")) {
            String raw = cfg.getString("angle_splitter_between_lines_segments");
            // A bare number is read in degrees and then converted to radians, so "30" gives about
            // 0.5236.
            float countInDEG = UnitValue.parse(raw, Unit.DEG).getValue();
            setAngleSplitterBetweenLines(MathUtils.toRadians(countInDEG));
            // A zero is still stored; only a warning is logged.
            if(getAngleSplitterBetweenLines() == 0) {
                Logger.warn("\"angle_splitter_between_lines_segments\" - is 0. Please set that parameter more than 0 !!!");
            }
        }
    }

    /**
     * An absent or non-array field gives an empty list rather than null.
     */
    private List<Integer> extractArray(String name, JMObject<JMNode> cfg) {
        return cfg.contains(name) && cfg.isArray(name)?
                JMM.intCollection(cfg.get(name), new ArrayList<>())
                :
                new ArrayList<>();
    }

    private void setupCuePointDuration(JMObject<JMNode> cfg) {
        setFeaturedWinTickupDurations(extractConfiguration(cfg, "win_durations"));
    }

    private void setupCuePoints(JMObject<JMNode> cfg) {
        setFeaturedWinTickupCuePoints(extractConfiguration(cfg, "win_cue_points"));
    }

    /**
     * An object such as {"regular": [1, 2], "big": [3]} maps each field name to its int list. Any
     * other form is read as one int list stored under "regular".
     */
    private Map<String, List<Integer>> extractConfiguration(JMObject<JMNode> cfg, String propertyName) {
        Map<String, List<Integer>> config = new HashMap<>();
        if (cfg.isObject(propertyName)) {
            JMObject<JMNode> winCuePoints = (JMObject<JMNode>) cfg.get(propertyName);
            for (String name : winCuePoints.fields()) {
                config.put(name, extractArray(name, winCuePoints));
            }
        } else {
            config.put("regular", JMM.intCollection(cfg.get(propertyName), new ArrayList<>()));
        }

        return config;
    }

    protected void setupAnimationsConfig(JMObject<JMNode> cfg) {
        JMObject<JMNode> reelStop = (JMObject<JMNode>) cfg.get("reel_stop");
        // A missing reel_stop block becomes an empty object, so the check below simply finds
        // nothing.
        if(reelStop == null)
            reelStop = new JMBasicObject<>();

        if(reelStop.contains("sync_with_anticipation")) {
            setSyncReelStopWithAnticipation(reelStop.getBoolean("sync_with_anticipation"));
        }

        Map<Integer, SlotGameConfiguration.WinLevel> winLevels = SlotGame.config().getAnimationsConfig().getWinLevels();
        // When present, levels are looked up by each win level's key, so the config needs an entry
        // for every level. Without one, get fails.
        JMArray<JMObject<JMNode>> jmLevels = (JMArray<JMObject<JMNode>>) cfg.get("win_panel.levels");
        Map<Integer, SlotGameConfiguration.WinLevel> levels = new HashMap<>();
        
        // Every existing win level is wrapped in UACUWinLevel, even when no animation nodes are
        // configured. Its free spins nodes are found under keys made of a "free.spins." prefix and
        // the Animation constant's name in lower case.
        for(Map.Entry<Integer, SlotGameConfiguration.WinLevel> entry: winLevels.entrySet()) {
            UACUWinLevel level = new UACUWinLevel(entry.getValue());
            Map<SlotGameConfiguration.WinLevel.Animation, JMNode> map = new EnumMap<>(SlotGameConfiguration.WinLevel.Animation.class);
            for(SlotGameConfiguration.WinLevel.Animation type: SlotGameConfiguration.WinLevel.Animation.values()) {
                String key = "free.spins.".concat(type.name().toLowerCase());
                // The level's map key serves as the index into the levels array, so key 2 reads
                // the third element.
                if(jmLevels != null && jmLevels.get(entry.getKey()).contains(key)) {
                    map.put(type, jmLevels.get(entry.getKey()).get(key));
                }
            }
            level.setFreeSpinsAnimation(map);
            levels.put(entry.getKey(), level);
        }
        // When the base config has no win levels, the map stays empty and nothing is replaced.
        if(!levels.isEmpty())
            SlotGame.config().getAnimationsConfig().setWinLevels(levels);
    }

    protected void parseLines(JMObject<JMNode> cfg) {
        List<Payline> result = new ArrayList<>();
        JMArray<JMObject<JMNode>> lines = (JMArray<JMObject<JMNode>>)cfg.get("lines");
        if (lines != null) {
            for (JMObject<JMNode> node : lines) {
                result.add(new MultiOffsetedPayline(node));
            }
        }
        SlotGame.config().setPaylines(result);
    }

    public Map<String, List<Integer>> getFeaturedWinTickupDurations() {
        return winTickupDurations;
    }

    public void setFeaturedWinTickupDurations(Map<String, List<Integer>> winTickupDurations) {
        this.winTickupDurations = winTickupDurations;
    }

    public Map<String, List<Integer>> getFeaturedWinTickupCuePoints() {
        return winTickupCuePoints;
    }

    public void setFeaturedWinTickupCuePoints(Map<String, List<Integer>> winTickupCuePoints) {
        this.winTickupCuePoints = winTickupCuePoints;
    }

    @Deprecated
    public List<Integer> getWinTickupDurations() {
        // Returns a new empty list when "regular" is absent, so items added to that list are not
        // stored.
        return winTickupDurations.get("regular") == null ? new ArrayList<>() : winTickupDurations.get("regular");
    }
    @Deprecated
    public void setWinTickupDurations(List<Integer> winTickupDurations) {
        this.winTickupDurations.put("regular", winTickupDurations);
    }
    @Deprecated
    public List<Integer> getWinTickupCuePoints() {
        return winTickupCuePoints.get("regular") == null ? new ArrayList<>() : winTickupCuePoints.get("regular");
    }
    @Deprecated
    public void setWinTickupCuePoints(List<Integer> winTickupCuePoints) {
        this.winTickupCuePoints.put("regular", winTickupCuePoints);
    }

    public int getAnticipationTimeout() {
        return anticipationTimeout;
    }

    public void setAnticipationTimeout(int anticipationTimeout) {
        this.anticipationTimeout = anticipationTimeout;
    }

    public boolean isPlayFeatureInsideRound() {
        return playFeatureInsideRound;
    }

    public void setPlayFeatureInsideRound(boolean playFeatureInsideRound) {
        this.playFeatureInsideRound = playFeatureInsideRound;
    }

    public boolean isSyncReelStopWithAnticipation() {
        return syncReelStopWithAnticipation;
    }

    public void setSyncReelStopWithAnticipation(boolean syncReelStopWithAnticipation) {
        this.syncReelStopWithAnticipation = syncReelStopWithAnticipation;
    }

    public boolean isCollapsingBehavior() {
        return collapsingBehavior;
    }

    public void setCollapsingBehavior(boolean collapsingBehavior) {
        this.collapsingBehavior = collapsingBehavior;
    }

    public float getAngleSplitterBetweenLines() {
        return angleSplitterBetweenLines;
    }

    public void setAngleSplitterBetweenLines(float angleSplitterBetweenLines) {
        this.angleSplitterBetweenLines = angleSplitterBetweenLines;
    }

    public boolean isDynamicWinlines() {
        return dynamicWinlines;
    }

    public void setDynamicWinlines(boolean dynamicWinlines) {
        this.dynamicWinlines = dynamicWinlines;
    }
}
