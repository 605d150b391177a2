/*
 * Holds reality-check settings, a list of period values and an enabled flag, on top of the
 * ConfigurationItemData fields, with plain accessors.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class RealityCheckConfigurationItemData extends ConfigurationItemData implements IData {

	private static final long serialVersionUID = 1L;

	private List<Long> availablePeriods;

	private boolean realityCheckEnabled;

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
		// Keeps the caller's list reference without copying it, so later changes to that list show
		// here.
		this.availablePeriods = availablePeriods;
	}

	/**
	 * @return the realityCheckEnabled
	 */
	public boolean isRealityCheckEnabled() {
		return realityCheckEnabled;
	}

	/**
	 * @param realityCheckEnabled
	 *            the realityCheckEnabled to set
	 */
	public void setRealityCheckEnabled(boolean realityCheckEnabled) {
		this.realityCheckEnabled = realityCheckEnabled;
	}

	@Override
	public String toString() {
		// Periods [5, 10] and enabled true print as availablePeriods=[5, 10], realityCheckEnabled
		// = true, then super = the superclass text.
		return "RealityCheckConfigurationItemData [availablePeriods=" + availablePeriods + ", realityCheckEnabled = " + realityCheckEnabled + ", super = "
				+ super.toString() + "]";
	}
}
