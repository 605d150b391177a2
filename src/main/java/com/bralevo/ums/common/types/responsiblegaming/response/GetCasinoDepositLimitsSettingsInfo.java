/*
 * Holds casino deposit-limit settings: a list of predefined limits, lists of available and default
 * period strings, a predefined type string, and six Integer settings. All values arrive through
 * setters with no checks and leave through matching getters. Nothing is derived or cross-checked
 * between fields, so a settings value and the lists it seems to govern may disagree. toString
 * prints the fields directly and omits the inherited correlation data.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetCasinoDepositLimitsSettingsInfo extends AbstractCorrelationIdInfo implements IInfo {
    /**
     * Fixed at 1L, so serialized forms keep the same version id after fields change unless it is
     * raised by hand.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The list is stored by reference, so items added to the caller's list later also appear here,
     * in the caller's order.
     */
    private List<PredefinedDepositLimitsData> predefinedLimits;
    /**
     * Period names are plain strings; nothing here checks that defaultPeriods is a subset of
     * availableTimePeriods.
     */
    private List<String> availableTimePeriods;
    private List<String> defaultPeriods;
    private String predefinedType;
    /**
     * These six settings are boxed Integers, not Booleans, so callers compare values and must
     * handle null when a setting is absent.
     */
    private Integer isEnabled;
    private Integer playerMustSetLimits;
    private Integer multiplePeriodsEnabled;
    private Integer allPeriodsRequired;
    private Integer noLimitsAllowed;
    private Integer allowLimitsOverDefault;

    public List<PredefinedDepositLimitsData> getPredefinedLimits() {
        return predefinedLimits;
    }

    /**
     * Accepts null or an empty list as given; getters then return exactly that, so callers cannot
     * assume a non-null list.
     */
    public void setPredefinedLimits(List<PredefinedDepositLimitsData> predefinedLimits) {
        this.predefinedLimits = predefinedLimits;
    }

    public List<String> getAvailableTimePeriods() {
        return availableTimePeriods;
    }

    public void setAvailableTimePeriods(List<String> availableTimePeriods) {
        this.availableTimePeriods = availableTimePeriods;
    }

    public List<String> getDefaultPeriods() {
        return defaultPeriods;
    }

    public void setDefaultPeriods(List<String> defaultPeriods) {
        this.defaultPeriods = defaultPeriods;
    }

    public String getPredefinedType() {
        return predefinedType;
    }

    public void setPredefinedType(String predefinedType) {
        this.predefinedType = predefinedType;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Integer getPlayerMustSetLimits() {
        return playerMustSetLimits;
    }

    public void setPlayerMustSetLimits(Integer playerMustSetLimits) {
        this.playerMustSetLimits = playerMustSetLimits;
    }

    public Integer getMultiplePeriodsEnabled() {
        return multiplePeriodsEnabled;
    }

    public void setMultiplePeriodsEnabled(Integer multiplePeriodsEnabled) {
        this.multiplePeriodsEnabled = multiplePeriodsEnabled;
    }

    public Integer getAllPeriodsRequired() {
        return allPeriodsRequired;
    }

    public void setAllPeriodsRequired(Integer allPeriodsRequired) {
        this.allPeriodsRequired = allPeriodsRequired;
    }

    public Integer getNoLimitsAllowed() {
        return noLimitsAllowed;
    }

    public void setNoLimitsAllowed(Integer noLimitsAllowed) {
        this.noLimitsAllowed = noLimitsAllowed;
    }

    public Integer getAllowLimitsOverDefault() {
        return allowLimitsOverDefault;
    }

    public void setAllowLimitsOverDefault(Integer allowLimitsOverDefault) {
        this.allowLimitsOverDefault = allowLimitsOverDefault;
    }

    /**
     * Reads fields directly rather than through getters, and list contents print through each
     * element's own toString.
     */
    @Override
    public String toString() {
        return "GetCasinoDepositLimitsSettingsInfo [predefinedLimits=" + predefinedLimits + ", availableTimePeriods="
                + availableTimePeriods + ", defaultPeriods=" + defaultPeriods + ", predefinedType=" + predefinedType
                + ", isEnabled=" + isEnabled + ", playerMustSetLimits=" + playerMustSetLimits
                + ", multiplePeriodsEnabled=" + multiplePeriodsEnabled + ", allPeriodsRequired=" + allPeriodsRequired
                + ", noLimitsAllowed=" + noLimitsAllowed + ", allowLimitsOverDefault=" + allowLimitsOverDefault + "]";
    }


}
