package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * Response data for session timer configuration. It holds the offered timer and activation
 * periods, the actions, and the defaults.
 */
public class SessionTimerConfigurationItemData extends ConfigurationItemData implements IData {

	private static final long serialVersionUID = 1L;

	/**
	 * Timer periods are numbers, while activation periods and actions are free strings that are
	 * not validated here.
	 */
	private List<Long> availableTimerPeriods;
	private List<String> availableActivationPeriods;
	private List<String> availableActions;
	private String accumulation;
	/**
	 * Null when no default period is given.
	 */
	private Long defaultTimerPeriod;
	/**
	 * A boxed Boolean, so there are three states: null for unset, true, or false. Callers that
	 * unbox it must handle null.
	 */
	private Boolean limitExtend;

	/**
	 * @return the availableTimerPeriods
	 */
	public List<Long> getAvailableTimerPeriods() {
		return availableTimerPeriods;
	}

	/**
	 * @param availableTimerPeriods
	 *            the availableTimerPeriods to set
	 */
	public void setAvailableTimerPeriods(List<Long> availableTimerPeriods) {
		this.availableTimerPeriods = availableTimerPeriods;
	}

	/**
	 * @return the availableActivationPeriods
	 */
	public List<String> getAvailableActivationPeriods() {
		return availableActivationPeriods;
	}

	/**
	 * @param availableActivationPeriods
	 *            the availableActivationPeriods to set
	 */
	public void setAvailableActivationPeriods(List<String> availableActivationPeriods) {
		this.availableActivationPeriods = availableActivationPeriods;
	}

	/**
	 * @return the availableActions
	 */
	public List<String> getAvailableActions() {
		return availableActions;
	}

	/**
	 * @param availableActions
	 *            the availableActions to set
	 */
	public void setAvailableActions(List<String> availableActions) {
		this.availableActions = availableActions;
	}

	/**
	 * @return the accumulation
	 */
	public String getAccumulation() {
		return accumulation;
	}

	/**
	 * @param accumulation
	 *            the accumulation to set
	 */
	public void setAccumulation(String accumulation) {
		this.accumulation = accumulation;
	}

	/**
	 * @return the defaultTimerPeriod
	 */
	public Long getDefaultTimerPeriod() {
		return defaultTimerPeriod;
	}

	/**
	 * @param defaultTimerPeriod
	 */
	public void setDefaultTimerPeriod(Long defaultTimerPeriod) {
		this.defaultTimerPeriod = defaultTimerPeriod;
	}

	/**
	 * @return the limitExtend
	 */
	public Boolean getLimitExtend() {
		return limitExtend;
	}

	/**
	 * @param limitExtend
	 *            the limitExtend to set
	 */
	public void setLimitExtend(Boolean limitExtend) {
		this.limitExtend = limitExtend;
	}

	@Override
	public String toString() {
		// Covers only the fields of this class, not those of ConfigurationItemData.
		return "SessionTimerConfigurationItemData [availableTimerPeriods=" + availableTimerPeriods + ", availableActivationPeriods=" + availableActivationPeriods +
				", availableActions=" + availableActions + ", accumulation=" + accumulation + ", defaultTimerPeriod=" + defaultTimerPeriod + ", limitExtend=" +
				limitExtend + "]";
	}

}
