package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * Response data describing how bet limits are configured. Every field is optional and starts as
 * null or false until a setter fills it.
 */
public class BetLimitConfigurationItemData extends ConfigurationItemData implements IData {

	private static final long serialVersionUID = 1L;

	/**
	 * Periods offered for a bet limit, kept as the numbers the caller supplies. The list is stored
	 * by reference, so changes made to it later show through the getter.
	 */
	private List<Long> availablePeriods;
	private boolean betLimitEnabled;
	/**
	 * Separate from betLimitEnabled. Both flags are carried as given and neither forces the other.
	 */
	private boolean noLimitsAllowed;
	private boolean mandatory;
	/**
	 * Limits are held as strings, so no numeric format or range is checked here.
	 */
	private List<String> predefinedLimits;
	private String predefinedType;
	/**
	 * The four default limits are independent strings, and any of them may be null. Unlike the
	 * Long defaults in LoginLimitsConfigurationItemData, they are not parsed here.
	 */
	private String sessionDefaultLimit;
	private String dailyDefaultLimit;
	private String weeklyDefaultLimit;
	private String monthlyDefaultLimit;

	/**
	 * @return the availablePeriods
	 */
	public List<Long> getAvailablePeriods() {
		return availablePeriods;
	}

	/**
	 * @param availablePeriods
	 *            the availablePeriods to set
	 */
	public void setAvailablePeriods(List<Long> availablePeriods) {
		this.availablePeriods = availablePeriods;
	}

	/**
	 * @return the betLimitEnabled
	 */
	public boolean isBetLimitEnabled() {
		return betLimitEnabled;
	}

	/**
	 * @param betLimitEnabled
	 *            the betLimitEnabled to set
	 */
	public void setBetLimitEnabled(boolean betLimitEnabled) {
		this.betLimitEnabled = betLimitEnabled;
	}

	/**
	 * @return true if no limits are allowed
	 */
	public boolean isNoLimitsAllowed() {
		return noLimitsAllowed;
	}

	/**
	 * @param noLimitsAllowed
	 *            true if no limits are allowed
	 */
	public void setNoLimitsAllowed(boolean noLimitsAllowed) {
		this.noLimitsAllowed = noLimitsAllowed;
	}

	/**
	 * @return the mandatory
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * @param mandatory
	 *            the mandatory to set
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * @return the predefinedLimits
	 */
	public List<String> getPredefinedLimits() {
		return predefinedLimits;
	}

	/**
	 * @param predefinedLimits
	 *            the predefinedLimits to set
	 */
	public void setPredefinedLimits(List<String> predefinedLimits) {
		this.predefinedLimits = predefinedLimits;
	}

	/**
	 * @return the predefinedType
	 */
	public String getPredefinedType() {
		return predefinedType;
	}

	/**
	 * @param predefinedType
	 *            the predefinedType to set
	 */
	public void setPredefinedType(String predefinedType) {
		this.predefinedType = predefinedType;
	}

	/**
	 * @return the sessionDefaultLimit
	 */
	public String getSessionDefaultLimit() {
		return sessionDefaultLimit;
	}

	/**
	 * @param sessionDefaultLimit
	 *            the sessionDefaultLimit to set
	 */
	public void setSessionDefaultLimit(String sessionDefaultLimit) {
		this.sessionDefaultLimit = sessionDefaultLimit;
	}

	/**
	 * @return the dailyDefaultLimit
	 */
	public String getDailyDefaultLimit() {
		return dailyDefaultLimit;
	}

	/**
	 * @param dailyDefaultLimit
	 *            the dailyDefaultLimit to set
	 */
	public void setDailyDefaultLimit(String dailyDefaultLimit) {
		this.dailyDefaultLimit = dailyDefaultLimit;
	}

	/**
	 * @return the weeklyDefaultLimit
	 */
	public String getWeeklyDefaultLimit() {
		return weeklyDefaultLimit;
	}

	/**
	 * @param weeklyDefaultLimit
	 *            the weeklyDefaultLimit to set
	 */
	public void setWeeklyDefaultLimit(String weeklyDefaultLimit) {
		this.weeklyDefaultLimit = weeklyDefaultLimit;
	}

	/**
	 * @return the monthlyDefaultLimit
	 */
	public String getMonthlyDefaultLimit() {
		return monthlyDefaultLimit;
	}

	/**
	 * @param monthlyDefaultLimit
	 *            the monthlyDefaultLimit to set
	 */
	public void setMonthlyDefaultLimit(String monthlyDefaultLimit) {
		this.monthlyDefaultLimit = monthlyDefaultLimit;
	}

	@Override
	public String toString() {
		// Lists every field of this class but none from ConfigurationItemData.
		return "BetLimitConfigurationItemData [availablePeriods=" + availablePeriods + ", betLimitEnabled=" + betLimitEnabled + ", noLimitsAllowed=" +
				noLimitsAllowed + ", mandatory=" + mandatory + ", predefinedLimits=" + predefinedLimits + ", predefinedType=" + predefinedType +
				", sessionDefaultLimit=" + sessionDefaultLimit + ", dailyDefaultLimit=" + dailyDefaultLimit + ", weeklyDefaultLimit=" + weeklyDefaultLimit +
				", monthlyDefaultLimit=" + monthlyDefaultLimit + "]";
	}

}
