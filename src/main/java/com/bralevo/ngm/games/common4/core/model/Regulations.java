/*
 * Mutable bean of gameplay restriction flags, a minimum spin duration, autoplay choices and help
 * text, read and written only through getters and setters with no logic linking the fields. Four
 * flags default to true (turbo mode, restart-autoplay proposal, line-toggle skipping, jackpot
 * tickers); the rest start false, zero or null until set.
 */
package com.bralevo.ngm.games.common4.core.model;

import java.util.List;

public class Regulations {

    private boolean skipMarvelPlayingRound;
    /**
     * Starts true, unlike the earlier boolean fields, so turbo counts as allowed unless a setter
     * turns it off.
     */
    private boolean turboModeEnabled = true;
    private boolean spinStopDisabled;
    /**
     * Zero until set; the class applies no range check.
     */
    private int minSpinDuration;
    private boolean forbidAutoplayMode;
    private boolean forbidUntilFeature;
    private boolean showConfirmAutoplayDialog;
    /**
     * Null until setAutoplayValues is called; the setter stores the caller's list reference, so
     * later changes to that list show through getAutoplayValues.
     */
    private List<Integer> autoplayValues;
    private String helpRegulations;
    /**
     * This and the next two flags also start true, so a fresh instance already enables restart
     * proposals, line-toggle skipping and jackpot tickers.
     */
    private boolean proposeRestartAutoplay = true;
    private boolean skipLineToggle = true;
    private boolean jackpotTickersAvailable = true;

    /**
     * Leaves every field at its initializer default.
     */
    public Regulations() {
    }

    public boolean isSkipMarvelPlayingRound() {
        return skipMarvelPlayingRound;
    }

    public boolean isTurboModeEnabled() {
        return turboModeEnabled;
    }

    public void setTurboModeEnabled(boolean turboModeEnabled) {
        this.turboModeEnabled = turboModeEnabled;
    }

    public void setSkipMarvelPlayingRound(boolean skipMarvelPlayingRound) {
        this.skipMarvelPlayingRound = skipMarvelPlayingRound;
    }

    public boolean isForbidAutoplayMode() {
        return forbidAutoplayMode;
    }

    public void setForbidAutoplayMode(boolean forbidAutoplayMode) {
        this.forbidAutoplayMode = forbidAutoplayMode;
    }

    public boolean isForbidUntilFeature() {
        return forbidUntilFeature;
    }

    public void setForbidUntilFeature(boolean forbidUntilFeature) {
        this.forbidUntilFeature = forbidUntilFeature;
    }

    public boolean isShowConfirmAutoplayDialog() {
        return showConfirmAutoplayDialog;
    }

    public void setShowConfirmAutoplayDialog(boolean showConfirmAutoplayDialog) {
        this.showConfirmAutoplayDialog = showConfirmAutoplayDialog;
    }

    public boolean isSpinStopDisabled() {
        return spinStopDisabled;
    }

    public void setSpinStopDisabled(boolean spinStopDisabled) {
        this.spinStopDisabled = spinStopDisabled;
    }

    public int getMinSpinDuration() {
        return minSpinDuration;
    }

    public void setMinSpinDuration(int minSpinDuration) {
        this.minSpinDuration = minSpinDuration;
    }

    /**
     * No copy or null check; passing null puts the field back to its initial null state.
     */
    public void setAutoplayValues(List<Integer> values) {
        autoplayValues = values;
    }

    public List<Integer> getAutoplayValues() {
        return autoplayValues;
    }

    public String getHelpRegulations() {
        return helpRegulations;
    }

    public void setHelpRegulations(String helpRegulations) {
        this.helpRegulations = helpRegulations;
    }

    public boolean isProposeRestartAutoplay() {
        return proposeRestartAutoplay;
    }

    public void setProposeRestartAutoplay(boolean proposeRestartAutoplay) {
        this.proposeRestartAutoplay = proposeRestartAutoplay;
    }

    public boolean isSkipLineToggle() {
        return skipLineToggle;
    }

    public void setSkipLineToggle(boolean skipLineToggle) {
        this.skipLineToggle = skipLineToggle;
    }

    public boolean isJackpotTickersAvailable() {
        return jackpotTickersAvailable;
    }

    public void setJackpotTickersAvailable(boolean jackpotTickersAvailable) {
        this.jackpotTickersAvailable = jackpotTickersAvailable;
    }
}
