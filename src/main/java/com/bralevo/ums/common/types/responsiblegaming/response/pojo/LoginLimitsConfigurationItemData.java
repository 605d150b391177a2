package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Response data for login limit configuration. The boolean fields are flags for which login count
 * or time limits apply.
 */
public class LoginLimitsConfigurationItemData extends ConfigurationItemData implements IData {

	private static final long serialVersionUID = 1L;

	/**
	 * Each of these primitive flags defaults to false, so an unset flag cannot be told apart from
	 * an explicit false.
	 */
	private boolean monthlyLoginCount;
	private boolean dailyLoginTime;
	private boolean timeOutPeriodAfterLogout;
	private boolean weeklyLoginTime;
	private boolean monthlyLoginTime;
	private boolean loginTimeLimitsMandatory;
	/**
	 * Default limits are boxed Longs, so null means no default was given. Callers that unbox them
	 * need a null check first, or they risk a NullPointerException.
	 */
	private Long dailyDefaultLimit;
	private Long weeklyDefaultLimit;
	private Long monthlyDefaultLimit;
	/**
	 * no limits allowed.
	 */
	private boolean noLimitsAllowed;

	/**
	 * @return the monthlyLoginCount
	 */
	public boolean isMonthlyLoginCount() {
		return monthlyLoginCount;
	}

	/**
	 * @param monthlyLoginCount
	 *            the monthlyLoginCount to set
	 */
	public void setMonthlyLoginCount(boolean monthlyLoginCount) {
		this.monthlyLoginCount = monthlyLoginCount;
	}

	/**
	 * @return the dailyLoginTime
	 */
	public boolean isDailyLoginTime() {
		return dailyLoginTime;
	}

	/**
	 * @param dailyLoginTime
	 *            the dailyLoginTime to set
	 */
	public void setDailyLoginTime(boolean dailyLoginTime) {
		this.dailyLoginTime = dailyLoginTime;
	}

	/**
	 * @return the timeOutPeriodAfterLogout
	 */
	public boolean isTimeOutPeriodAfterLogout() {
		return timeOutPeriodAfterLogout;
	}

	/**
	 * @param timeOutPeriodAfterLogout
	 *            the timeOutPeriodAfterLogout to set
	 */
	public void setTimeOutPeriodAfterLogout(boolean timeOutPeriodAfterLogout) {
		this.timeOutPeriodAfterLogout = timeOutPeriodAfterLogout;
	}

	/**
	 * @return the weeklyLoginTime
	 */
	public boolean isWeeklyLoginTime() {
		return weeklyLoginTime;
	}

	/**
	 * @param weeklyLoginTime
	 *            the weeklyLoginTime to set
	 */
	public void setWeeklyLoginTime(boolean weeklyLoginTime) {
		this.weeklyLoginTime = weeklyLoginTime;
	}

	/**
	 * @return the monthlyLoginTime
	 */
	public boolean isMonthlyLoginTime() {
		return monthlyLoginTime;
	}

	/**
	 * @param monthlyLoginTime
	 *            the monthlyLoginTime to set
	 */
	public void setMonthlyLoginTime(boolean monthlyLoginTime) {
		this.monthlyLoginTime = monthlyLoginTime;
	}

	/**
	 * @return the loginTimeLimitsMandatory
	 */
	public boolean isLoginTimeLimitsMandatory() {
		return loginTimeLimitsMandatory;
	}

	/**
	 * @param loginTimeLimitsMandatory
	 *            the loginTimeLimitsMandatory to set
	 */
	public void setLoginTimeLimitsMandatory(boolean loginTimeLimitsMandatory) {
		this.loginTimeLimitsMandatory = loginTimeLimitsMandatory;
	}

	/**
	 * @return the dailyDefaultLimit
	 */
	public Long getDailyDefaultLimit() {
		return dailyDefaultLimit;
	}

	/**
	 * @param dailyDefaultLimit
	 *            the dailyDefaultLimit to set
	 */
	public void setDailyDefaultLimit(Long dailyDefaultLimit) {
		this.dailyDefaultLimit = dailyDefaultLimit;
	}

	/**
	 * @return the weeklyDefaultLimit
	 */
	public Long getWeeklyDefaultLimit() {
		return weeklyDefaultLimit;
	}

	/**
	 * @param weeklyDefaultLimit
	 *            the weeklyDefaultLimit to set
	 */
	public void setWeeklyDefaultLimit(Long weeklyDefaultLimit) {
		this.weeklyDefaultLimit = weeklyDefaultLimit;
	}

	/**
	 * @return the monthlyDefaultLimit
	 */
	public Long getMonthlyDefaultLimit() {
		return monthlyDefaultLimit;
	}

	/**
	 * @param monthlyDefaultLimit
	 *            the monthlyDefaultLimit to set
	 */
	public void setMonthlyDefaultLimit(Long monthlyDefaultLimit) {
		this.monthlyDefaultLimit = monthlyDefaultLimit;
	}

	/**
	 * @return noLimitsAllowed
	 */
	public boolean isNoLimitsAllowed() {
		return noLimitsAllowed;
	}

	/**
	 * @param noLimitsAllowed
	 */
	public void setNoLimitsAllowed(boolean noLimitsAllowed) {
		this.noLimitsAllowed = noLimitsAllowed;
	}

	@Override
	public String toString() {
		// Prints every field of this class but none from ConfigurationItemData.
		return "LoginLimitsConfigurationItemData [monthlyLoginCount=" + monthlyLoginCount + ", dailyLoginTime=" + dailyLoginTime + ", timeOutPeriodAfterLogout=" +
				timeOutPeriodAfterLogout + ", weeklyLoginTime=" + weeklyLoginTime + ", monthlyLoginTime=" + monthlyLoginTime + ", loginTimeLimitsMandatory=" +
				loginTimeLimitsMandatory + ", dailyDefaultLimit=" + dailyDefaultLimit + ", weeklyDefaultLimit=" + weeklyDefaultLimit + ", monthlyDefaultLimit=" +
				monthlyDefaultLimit + ", noLimitsAllowed=" + noLimitsAllowed + "]";
	}

}
