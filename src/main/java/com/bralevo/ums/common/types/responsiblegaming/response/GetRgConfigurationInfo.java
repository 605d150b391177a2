/*
 * Response object that gathers seven lists of responsible-gaming configuration items, one list per
 * item type, on top of the state inherited from AbstractCorrelationIdInfo. Each list starts as an
 * empty ArrayList, so a freshly built instance yields empty lists rather than null. A producer
 * fills it either by adding to the list a getter returns or by handing a whole list to the
 * matching setter. The seven lists are independent and may be filled in any order. toString
 * renders all seven lists through their own toString, so the element classes decide how each item
 * appears.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.BetLimitConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LoginLimitsConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LossLimitConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.ProductLimitConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.RealityCheckConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.SessionTimerConfigurationItemData;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.TimeoutConfigurationItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Get Responsible Gaming Configuration Info
 *
 */
public class GetRgConfigurationInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Fixed serial version, so serialized instances stay readable after compatible field changes;
	 * changing the number makes earlier serialized forms fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Because the lists are created eagerly, a reader can iterate or call size() without a null
	 * check, unless a setter has since stored null.
	 */
	private List<TimeoutConfigurationItemData> timeoutConfigurationItems = new ArrayList<TimeoutConfigurationItemData>();	
	private List<RealityCheckConfigurationItemData> realityCheckConfigurationItems = new ArrayList<RealityCheckConfigurationItemData>();
	private List<SessionTimerConfigurationItemData> sessionTimerConfigurationItems = new ArrayList<SessionTimerConfigurationItemData>();
	private List<BetLimitConfigurationItemData> betLimitConfigurationItems = new ArrayList<BetLimitConfigurationItemData>();
	private List<LoginLimitsConfigurationItemData> loginLimitsConfigurationItems = new ArrayList<LoginLimitsConfigurationItemData>();
	private List<LossLimitConfigurationItemData> lossLimitConfigurationItems = new ArrayList<LossLimitConfigurationItemData>();
	private List<ProductLimitConfigurationItemData> productLimitConfigurationItems = new ArrayList<ProductLimitConfigurationItemData>();

	/**
	 * @return the timeoutConfigurationItems
	 */
	public List<TimeoutConfigurationItemData> getTimeoutConfigurationItems() {
		// Returns the held list itself rather than a copy, so items a caller adds through it land
		// in this object and appear in toString.
		return timeoutConfigurationItems;
	}

	/**
	 * @param timeoutConfigurationItems
	 *            the timeoutConfigurationItems to set
	 */
	public void setTimeoutConfigurationItems(List<TimeoutConfigurationItemData> timeoutConfigurationItems) {
		// Keeps the caller's reference as it is, so later changes the caller makes to that list
		// show through here; passing null makes the getter return null.
		this.timeoutConfigurationItems = timeoutConfigurationItems;
	}
	
	/**
	 * @return the realityCheckConfigurationItems
	 */
	public List<RealityCheckConfigurationItemData> getRealityCheckConfigurationItems() {
		return realityCheckConfigurationItems;
	}

	/**
	 * @param realityCheckConfigurationItems
	 *            the realityCheckConfigurationItems to set
	 */
	public void setRealityCheckConfigurationItems(List<RealityCheckConfigurationItemData> realityCheckConfigurationItems) {
		this.realityCheckConfigurationItems = realityCheckConfigurationItems;
	}

	/**
	 * @return the sessionTimerConfigurationItems
	 */
	public List<SessionTimerConfigurationItemData> getSessionTimerConfigurationItems() {
		return sessionTimerConfigurationItems;
	}

	/**
	 * @param sessionTimerConfigurationItems
	 *            the sessionTimerConfigurationItems to set
	 */
	public void setSessionTimerConfigurationItems(List<SessionTimerConfigurationItemData> sessionTimerConfigurationItems) {
		this.sessionTimerConfigurationItems = sessionTimerConfigurationItems;
	}

	/**
	 * @return the betLimitConfigurationItems
	 */
	public List<BetLimitConfigurationItemData> getBetLimitConfigurationItems() {
		return betLimitConfigurationItems;
	}

	/**
	 * @param betLimitConfigurationItems
	 *            the betLimitConfigurationItems to set
	 */
	public void setBetLimitConfigurationItems(List<BetLimitConfigurationItemData> betLimitConfigurationItems) {
		// Replaces the bet limit list outright, so items added earlier through the old reference
		// are no longer seen by this object.
		this.betLimitConfigurationItems = betLimitConfigurationItems;
	}

	/**
	 * @return the loginLimitsConfigurationItems
	 */
	public List<LoginLimitsConfigurationItemData> getLoginLimitsConfigurationItems() {
		return loginLimitsConfigurationItems;
	}

	/**
	 * @param loginLimitsConfigurationItems
	 *            the loginLimitsConfigurationItems to set
	 */
	public void setLoginLimitsConfigurationItems(List<LoginLimitsConfigurationItemData> loginLimitsConfigurationItems) {
		this.loginLimitsConfigurationItems = loginLimitsConfigurationItems;
	}

	/**
	 * @return the lossLimitConfigurationItems
	 */
	public List<LossLimitConfigurationItemData> getLossLimitConfigurationItems() {
		return lossLimitConfigurationItems;
	}

	/**
	 * @param lossLimitConfigurationItems
	 *            the lossLimitConfigurationItems to set
	 */
	public void setLossLimitConfigurationItems(List<LossLimitConfigurationItemData> lossLimitConfigurationItems) {
		this.lossLimitConfigurationItems = lossLimitConfigurationItems;
	}

	/**
	 * @return the productLimitConfigurationItems
	 */
	public List<ProductLimitConfigurationItemData> getProductLimitConfigurationItems() {
		return productLimitConfigurationItems;
	}

	/**
	 * @param productLimitConfigurationItems
	 *            the productLimitConfigurationItems to set
	 */
	public void setProductLimitConfigurationItems(List<ProductLimitConfigurationItemData> productLimitConfigurationItems) {
		// Same rules as the other setters: no copy is taken, and null is stored as given.
		this.productLimitConfigurationItems = productLimitConfigurationItems;
	}

	@Override
	public String toString() {
		// Each list prints through List.toString, so an empty list shows as [] and a null one as
		// null; for example, "timeoutConfigurationItems=[]" means the list is present but has no
		// items. Inherited state is not part of the output.
		return "GetRgConfigurationInfo [timeoutConfigurationItems=" + timeoutConfigurationItems + ", realityCheckConfigurationItems="
				+ realityCheckConfigurationItems + ", sessionTimerConfigurationItems=" + sessionTimerConfigurationItems + ", betLimitConfigurationItems="
				+ betLimitConfigurationItems + ", loginLimitsConfigurationItems=" + loginLimitsConfigurationItems + ", lossLimitConfigurationItems="
				+ lossLimitConfigurationItems + ", productLimitConfigurationItems=" + productLimitConfigurationItems + "]";
	}

}
