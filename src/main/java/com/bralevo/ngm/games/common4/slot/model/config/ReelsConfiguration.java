/*
 * Holds reel layout and animation settings read from a JMObject: the reels type, the animation
 * mode, the order in which reels start and stop, and the default stop positions. Only keys present
 * in the config are applied. Type and mode default to REGULAR, and the three lists stay null until
 * set.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class ReelsConfiguration {

    public enum ReelsType {
        REGULAR,
        TV,
        CASCADE
    }

    public enum ReelsAnimationMode {
        REGULAR,
        RANDOM
    }

    private ReelsType type = ReelsType.REGULAR;
    private ReelsAnimationMode animationMode = ReelsAnimationMode.REGULAR;
    private List<Integer> reelsStartOrder;
    private List<Integer> reelsStopOrder;
    private List<Integer> defaultStops;

    public ReelsConfiguration() {
    }

    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("type")) {
            // The string is uppercased before valueOf, so "cascade" and "Cascade" both match
            // CASCADE; a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            setType(ReelsType.valueOf(cfg.getString("type").toUpperCase()));
        }
        if (cfg.contains("animation_mode")) {
            setAnimationMode(ReelsAnimationMode.valueOf(cfg.getString("animation_mode").toUpperCase()));
        }
        if (cfg.contains("start_order")) {
            // Each list is built fresh by JMM.intCollection into a new ArrayList and replaces any
            // earlier list rather than merging with it.
            setReelsStartOrder(JMM.intCollection(cfg.get("start_order"), new ArrayList<Integer>()));
        }
        if (cfg.contains("stop_order")) {
            setReelsStopOrder(JMM.intCollection(cfg.get("stop_order"), new ArrayList<Integer>()));
        }
        if (cfg.contains("default_stops")) {
            setDefaultStops(JMM.intCollection(cfg.get("default_stops"), new ArrayList<Integer>()));
        }
    }

    public ReelsType getType() {
        return type;
    }

    public void setType(ReelsType type) {
        this.type = type;
    }

    public ReelsAnimationMode getAnimationMode() {
        return animationMode;
    }

    public void setAnimationMode(ReelsAnimationMode animationMode) {
        this.animationMode = animationMode;
    }

    /**
     * Null when the config had no start_order and setReelsStartOrder was never called; the same
     * holds for the stop order and default stops.
     */
    public List<Integer> getReelsStartOrder() {
        return reelsStartOrder;
    }

    public void setReelsStartOrder(List<Integer> reelsStartOrder) {
        this.reelsStartOrder = reelsStartOrder;
    }

    public List<Integer> getReelsStopOrder() {
        return reelsStopOrder;
    }

    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }

    public List<Integer> getDefaultStops() {
        return defaultStops;
    }

    public void setDefaultStops(List<Integer> defaultStops) {
        this.defaultStops = defaultStops;
    }
}
