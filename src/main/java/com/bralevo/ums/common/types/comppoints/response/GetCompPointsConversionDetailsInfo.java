/*
 * Correlation-id response that describes comp point conversion terms. It holds a rate and a
 * minimum as strings, one money conversion details object and a list of bonus conversion details.
 * The plain accessors store and return each reference as given, and toString prints all four.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetCompPointsConversionDetailsInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * The rate and the minimum are strings, so no numeric format is checked here.
	 */
	private String conversionRate;
	
	private String minimumConversion;
	
	private CompsMoneyConversionDetailsData moneyConversionDetails;
	
	/**
	 * The list is kept by reference, so changes made through the getter alter this object. It is
	 * null until set.
	 */
	private List<CompsBonusConversionDetailsData> bonusConversionDetails;

	public String getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}

	public String getMinimumConversion() {
		return minimumConversion;
	}

	public void setMinimumConversion(String minimumConversion) {
		this.minimumConversion = minimumConversion;
	}

	public CompsMoneyConversionDetailsData getMoneyConversionDetails() {
		return moneyConversionDetails;
	}

	public void setMoneyConversionDetails(
			CompsMoneyConversionDetailsData moneyConversionDetails) {
		this.moneyConversionDetails = moneyConversionDetails;
	}

	public List<CompsBonusConversionDetailsData> getBonusConversionDetails() {
		return bonusConversionDetails;
	}

	public void setBonusConversionDetails(
			List<CompsBonusConversionDetailsData> bonusConversionDetails) {
		this.bonusConversionDetails = bonusConversionDetails;
	}

	/**
	 * The nested details print through their own toString, and a null list prints as "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GetCompPointsConversionDetailsInfo [conversionRate=");
		builder.append(conversionRate);
		builder.append(", minimumConversion=");
		builder.append(minimumConversion);
		builder.append(", moneyConversionDetails=");
		builder.append(moneyConversionDetails);
		builder.append(", bonusConversionDetails=");
		builder.append(bonusConversionDetails);
		builder.append("]");
		return builder.toString();
	}
}
