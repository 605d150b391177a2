/*
 * An immutable record of which regulation regime applies and which player-protection features it
 * switches on, with a nested RegulationResponse carrying the game-feature flags. Values come
 * either from Gson using the serialized names or from the constructor, and nothing changes them
 * afterwards. HelpRegulations reads the type, the time-and-loss flag and the nested response.
 */
package com.bralevo.gameplatform.regulations.model;

import com.google.gson.annotations.SerializedName;

public class RegulationRecord {

    /**
     * The JSON key "id" holds the regime, which Gson matches to a RegulationType constant by name.
     */
    @SerializedName("id")
    private final RegulationType type;
    @SerializedName("autoplayDialogEnabled")
    private final boolean autoplayDialogEnabled;
    @SerializedName("realityCheck")
    private final boolean realityCheckEnabled;
    @SerializedName("depositDialogEnabled")
    private final boolean depositDialogEnabled;
    @SerializedName("timeAndLossEnabled")
    private final boolean timeAndLossEnabled;
    @SerializedName("panicButtonEnabled")
    private final boolean panicButtonEnabled;
    /**
     * A nested object with the game-feature flags, built by Gson from the "regulationResponse"
     * key.
     */
    @SerializedName("regulationResponse")
    private final RegulationResponse regulationResponse;


    public RegulationRecord(RegulationType type, boolean autoplayDialogEnabled, boolean realityCheckEnabled, boolean depositDialogEnabled, boolean timeAndLossEnabled, boolean panicButtonEnabled, RegulationResponse regulationResponse) {
        this.type = type;
        this.autoplayDialogEnabled = autoplayDialogEnabled;
        this.realityCheckEnabled = realityCheckEnabled;
        this.depositDialogEnabled = depositDialogEnabled;
        this.timeAndLossEnabled = timeAndLossEnabled;
        this.panicButtonEnabled = panicButtonEnabled;
        this.regulationResponse = regulationResponse;
    }

    public RegulationType getType() {
        return type;
    }

    public boolean isAutoplayDialogEnabled() {
        return autoplayDialogEnabled;
    }

    public boolean isRealityCheckEnabled() {
        return realityCheckEnabled;
    }

    public boolean isDepositDialogEnabled() {
        return depositDialogEnabled;
    }

    public boolean isTimeAndLossEnabled() {
        return timeAndLossEnabled;
    }

    public boolean isPanicButtonEnabled() {
        return panicButtonEnabled;
    }

    public RegulationResponse getRegulationResponse() {
        return regulationResponse;
    }
}
