package com.bralevo.ngm.games.common.sparta.config;

import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.uicore.media.Sound;
import java.util.List;

/**
 * Slot configuration of the Sparta games: the suffixes of the win and line symbol animations,
 * the swoosh between line wins, the splash screen, the line win panel pool and the total win
 * sounds.
 */
public class SpartaGameConfiguration extends SlotGameConfiguration {

    private String winSymbolSuffix;
    private String lineSymbolSuffix;
    private int swooshAnimationDelay;
    /**
     * Game-wide switch; the player's own opt-out is stored apart in SpartaSettings.
     */
    private boolean splashScreenEnabled;
    private boolean swooshOverlappingEnabled;
    /**
     * A float, while swooshAnimationDelay is an int; keep this in mind when setting either.
     */
    private float nextLineSwooshStartDelay;
    private int lineWinPanelPoolCapacity;
    /**
     * Unset fields keep Java defaults: null for strings, this list and tweenKeys, 0 for numbers,
     * false for flags.
     */
    private List<Sound> totalWinSounds;
    /**
     * SpartaAnticipationAnimation reads this without a null check, so a Sparta configuration must
     * set it.
     */
    private SpartaTweenKeys tweenKeys;

    public String getWinSymbolSuffix() {
        return winSymbolSuffix;
    }

    public void setWinSymbolSuffix(String winSymbolSuffix) {
        this.winSymbolSuffix = winSymbolSuffix;
    }

    public String getLineSymbolSuffix() {
        return lineSymbolSuffix;
    }

    public void setLineSymbolSuffix(String lineSymbolSuffix) {
        this.lineSymbolSuffix = lineSymbolSuffix;
    }

    public int getSwooshAnimationDelay() {
        return swooshAnimationDelay;
    }

    public void setSwooshAnimationDelay(int swooshAnimationDelay) {
        this.swooshAnimationDelay = swooshAnimationDelay;
    }

    public boolean isSplashScreenEnabled() {
        return splashScreenEnabled;
    }

    public void setSplashScreenEnabled(boolean splashScreenEnabled) {
        this.splashScreenEnabled = splashScreenEnabled;
    }

    public boolean isSwooshOverlappingEnabled() {
        return swooshOverlappingEnabled;
    }

    public void setSwooshOverlappingEnabled(boolean swooshOverlappingEnabled) {
        this.swooshOverlappingEnabled = swooshOverlappingEnabled;
    }

    public float getNextLineSwooshStartDelay() {
        return nextLineSwooshStartDelay;
    }

    public void setNextLineSwooshStartDelay(float nextLineSwooshStartDelay) {
        this.nextLineSwooshStartDelay = nextLineSwooshStartDelay;
    }

    public int getLineWinPanelPoolCapacity() {
        return lineWinPanelPoolCapacity;
    }

    public void setLineWinPanelPoolCapacity(int lineWinPanelPoolCapacity) {
        this.lineWinPanelPoolCapacity = lineWinPanelPoolCapacity;
    }

    public List<Sound> getTotalWinSounds() {
        return totalWinSounds;
    }

    public void setTotalWinSounds(List<Sound> totalWinSounds) {
        this.totalWinSounds = totalWinSounds;
    }

    public SpartaTweenKeys getTweenKeys() {
        return tweenKeys;
    }

    public void setTweenKeys(SpartaTweenKeys tweenKeys) {
        this.tweenKeys = tweenKeys;
    }
}
