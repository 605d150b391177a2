/*
 * Carries the game-feature settings of a regulation answer: the autoplay int array, feature flags,
 * a minimum spin duration, the currency format and the time-based jackpot flag. These are fixed at
 * construction or by Gson. The currency code and the help-regulations text stay mutable so they
 * can be attached afterwards, and toString turns the whole object back into JSON.
 */
package com.bralevo.gameplatform.regulations.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class RegulationResponse {

    private String currency;
    private String helpRegulations;
    /**
     * Set to "IGetRegulationsResponse" by the constructor. It has no serialized name of its own,
     * so toString writes it under the key classifier.
     */
    private final String classifier;
    @SerializedName("autoplay")
    private final int[] autoplay;
    @SerializedName("autospin")
    private final boolean autospin;
    @SerializedName("confirmDialog")
    private final boolean confirmDialog;
    @SerializedName("marvelJackpot")
    private final boolean marvelJackpot;
    @SerializedName("spinStopDisabled")
    private final boolean spinStopDisabled;
    @SerializedName("untilFeature")
    private final boolean untilFeature;
    @SerializedName("turboMode")
    private final boolean turboMode;
    @SerializedName("min_spin_duration")
    private final long minSpinDuration;
    @SerializedName("currencyFormat")
    private final CurrencyFormat currencyFormat;
    @SerializedName("timebasedJackpotEnabled")
    private final boolean timebasedJackpotEnabled;


    public RegulationResponse(int[] autoplay, boolean autospin, boolean confirmDialog, boolean marvelJackpot, boolean spinStopDisabled, boolean untilFeature, boolean turboMode, long minSpinDuration, CurrencyFormat currencyFormat, boolean timebasedJackpotEnabled) {
        this.classifier = "IGetRegulationsResponse";
        this.autoplay = autoplay;
        this.autospin = autospin;
        this.confirmDialog = confirmDialog;
        this.marvelJackpot = marvelJackpot;
        this.spinStopDisabled = spinStopDisabled;
        this.untilFeature = untilFeature;
        this.turboMode = turboMode;
        this.minSpinDuration = minSpinDuration;
        this.currencyFormat = currencyFormat;
        this.timebasedJackpotEnabled = timebasedJackpotEnabled;
    }

    /**
     * Returns the literal rather than the field, so the answer is the same even when Gson built
     * the object without running the constructor.
     */
    public String getClassifier() {
        return "IGetRegulationsResponse";
    }

    /**
     * Hands out the stored array itself, so changes a caller makes to it show up in this object.
     */
    public int[] getAutoplay() {
        return autoplay;
    }

    public boolean isAutospin() {
        return autospin;
    }

    public boolean isConfirmDialog() {
        return confirmDialog;
    }

    public boolean isMarvelJackpot() {
        return marvelJackpot;
    }

    public boolean isSpinStopDisabled() {
        return spinStopDisabled;
    }

    public boolean isUntilFeature() {
        return untilFeature;
    }

    public boolean isTurboMode() {
        return turboMode;
    }

    public long getMinSpinDuration() {
        return minSpinDuration;
    }

    public CurrencyFormat getCurrencyFormat() {
        return currencyFormat;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isTimebasedJackpotEnabled() {
        return timebasedJackpotEnabled;
    }

    public String getHelpRegulations() {
        return helpRegulations;
    }

    public void setHelpRegulations(String helpRegulations) {
        this.helpRegulations = helpRegulations;
    }

    @Override
    public String toString() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        final Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }
}
