/*
 * A mutable holder of regulatory switches for play: autoplay values and restrictions, confirmation
 * dialog, spin stopping and minimum duration, turbo availability, jackpot tickers and help text.
 * Every field is a plain value read and written through accessors, with no validation and no
 * cross-checks between related flags such as forbidAutoplayMode and autoplayValues.
 */
package com.bralevo.ngm.games.common.core.model;

import java.util.List;

public class Regulations {

    /**
     * Stays null until setAutoplayValues is called. The setter keeps the caller's list reference,
     * so later changes to that list show through getAutoplayValues.
     */
    private List<Integer> autoplayValues;

    /**
     * This and the following flags without an initializer start as false, so each restriction is
     * off until a caller turns it on.
     */
    private boolean forbidAutoplayMode;

    private boolean forbidUntilFeature;

    private boolean showConfirmAutoplayDialog;

    /**
     * Starts as true, unlike most flags, so turbo stays allowed unless explicitly switched off.
     */
    private boolean turboModeEnabled = true;

    private boolean spinStopDisabled;

    private boolean skipMarvelPlayingRound;


    /**
     * Zero unless set; no range is enforced, so any int, negative included, is stored as given.
     */
    private int minSpinDuration;

    /**
     * Null until set, so readers must handle a missing help text.
     */
    private String helpRegulations;

    /**
     * Also starts as true, so jackpot tickers are available by default.
     */
    private boolean jackpotTickersAvailable = true;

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

    public void setAutoplayValues(List<Integer> value) {
        this.autoplayValues = value;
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

    public boolean isJackpotTickersAvailable() {
        return jackpotTickersAvailable;
    }

    public void setJackpotTickersAvailable(boolean jackpotTickersAvailable) {
        this.jackpotTickersAvailable = jackpotTickersAvailable;
    }

}
