/*
 * Adds cascade timing to the reel rotation config: an acceleration and a delay before the next
 * symbol starts, and the first reel's duration is set to zero. Values come either from a JMObject,
 * where absent keys keep their current values, or by copying from another config.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class CascadeReelsRotationConfig extends ReelsRotationConfig {

    protected float acceleration = 25;
    protected int nextSymbolStartDelay = 80;

    public CascadeReelsRotationConfig() {
        // zero duration for the first reel
        firstReelDuration = 0;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each key is read only when present, so the defaults of 25 and 80 survive a config that
        // omits them.
        if (cfg.contains("acceleration")) setAcceleration(cfg.getFloat("acceleration", acceleration));
        if (cfg.contains("next_symbol_start_delay")) setNextSymbolStartDelay(cfg.getInt("next_symbol_start_delay", nextSymbolStartDelay));
    }

    @Override
    public void setup(ReelsRotationConfig proto) {
        super.setup(proto);
        // The base settings are always copied; the cascade fields are copied only when the source
        // is also a cascade config, and otherwise keep their current values.
        if (proto instanceof CascadeReelsRotationConfig) {
            CascadeReelsRotationConfig cfg = ((CascadeReelsRotationConfig)proto);
            acceleration = cfg.acceleration;
            nextSymbolStartDelay = cfg.nextSymbolStartDelay;
        }
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public int getNextSymbolStartDelay() {
        return nextSymbolStartDelay;
    }

    public void setNextSymbolStartDelay(int nextSymbolStartDelay) {
        this.nextSymbolStartDelay = nextSymbolStartDelay;
    }

}
