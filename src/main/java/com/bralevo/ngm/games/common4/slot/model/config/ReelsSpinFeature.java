/*
 * Configures a reel-spin feature on top of the base Feature settings. setup first lets Feature
 * read its own keys, then reads hyphenated keys. Each key overwrites its field only when present,
 * so absent keys keep the field defaults. The values cover auto-spin, which reel set and reel
 * config to use, win accumulation, spin counts, win multiplier, reel restoring and the free and
 * single-game flags.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class ReelsSpinFeature extends Feature {

    private boolean autoSpin = true;

    private String reelsSet;
    private String reelsConfig;

    private boolean cumulativeWin;
    private boolean keepLastWin;
    /**
     * Stays -1 unless "spins-count" is given.
     */
    private int spinsCount = -1;
    private int moreSpinsCount;

    /**
     * Stays 1.0 unless "win-multiplier" is given.
     */
    private float winMultiplier = 1.0f;

    private boolean restoreReels = true;

    private boolean free = true;

    private boolean singleGameFeatue = true;

    public ReelsSpinFeature() {
    }

    @Override
    public void setup(JMObject <JMNode> cfg) {
        // Runs first, so base Feature fields are set before the spin-specific keys are read.
        super.setup(cfg);

        // Each getter here is called without a default, which is why every read is guarded by
        // contains.
        if (cfg.contains("auto-spin")) {
            setAutoSpin(cfg.getBoolean("auto-spin"));
        }
        if (cfg.contains("reels-set")) {
            setReelsSet(cfg.getString("reels-set"));
        }
        if (cfg.contains("reels-config")) {
            setReelsConfig(cfg.getString("reels-config"));
        }
        if (cfg.contains("cumulative-win")) {
            setCumulativeWin(cfg.getBoolean("cumulative-win"));
        }
        if (cfg.contains("keep-last-win")) {
            setKeepLastWin(cfg.getBoolean("keep-last-win"));
        }
        if (cfg.contains("spins-count")) {
            // Overwrites the -1 default only when the key exists.
            setSpinsCount(cfg.getInt("spins-count"));
        }
        if (cfg.contains("more-spins-count")) {
            setMoreSpinsCount(cfg.getInt("more-spins-count"));
        }
        if (cfg.contains("win-multiplier")) {
            setWinMultiplier(cfg.getFloat("win-multiplier"));
        }
        if (cfg.contains("restore-reels")) {
            setRestoreReels(cfg.getBoolean("restore-reels"));
        }
        if (cfg.contains("free")) {
            setFree(cfg.getBoolean("free"));
        }
        if (cfg.contains("single-game-feature")) {
            // The config key "single-game-feature" feeds setSingleGameFeatue; a config that omits
            // it leaves the flag true.
            setSingleGameFeatue(cfg.getBoolean("single-game-feature"));
        }
    }

    public boolean isAutoSpin() {
        return autoSpin;
    }

    public void setAutoSpin(boolean autoSpin) {
        this.autoSpin = autoSpin;
    }

    public String getReelsSet() {
        return reelsSet;
    }

    public void setReelsSet(String reelsSet) {
        this.reelsSet = reelsSet;
    }

    public String getReelsConfig() {
        return reelsConfig;
    }

    public void setReelsConfig(String reelsConfig) {
        this.reelsConfig = reelsConfig;
    }

    public boolean isCumulativeWin() {
        return cumulativeWin;
    }

    public void setCumulativeWin(boolean cumulativeWin) {
        this.cumulativeWin = cumulativeWin;
    }

    public boolean isKeepLastWin() {
        return keepLastWin;
    }

    public void setKeepLastWin(boolean keepLastWin) {
        this.keepLastWin = keepLastWin;
    }

    public int getSpinsCount() {
        return spinsCount;
    }

    public void setSpinsCount(int spinsCount) {
        this.spinsCount = spinsCount;
    }

    public int getMoreSpinsCount() {
        return moreSpinsCount;
    }

    public void setMoreSpinsCount(int moreSpinsCount) {
        this.moreSpinsCount = moreSpinsCount;
    }

    public float getWinMultiplier() {
        return winMultiplier;
    }

    public void setWinMultiplier(float winMultiplier) {
        this.winMultiplier = winMultiplier;
    }

    public boolean isRestoreReels() {
        return restoreReels;
    }

    public void setRestoreReels(boolean restoreReels) {
        this.restoreReels = restoreReels;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isSingleGameFeatue() {
        return singleGameFeatue;
    }

    public void setSingleGameFeatue(boolean singleGameFeatue) {
        this.singleGameFeatue = singleGameFeatue;
    }
}
