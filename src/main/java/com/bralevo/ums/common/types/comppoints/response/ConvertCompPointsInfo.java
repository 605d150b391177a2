/*
 * Correlation-id response for one comp point conversion. It holds two transaction codes, a date, a
 * Money amount, and a point balance and point count kept as strings. The setters store values as
 * given, and toString lists all six fields in declaration order.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.pojo.Money;

public class ConvertCompPointsInfo extends AbstractCorrelationIdInfo implements IInfo{

	private static final long serialVersionUID = 1L;

	/** unique transaction code in OGP */
	private String transactionCode;
	
	/** converted amount */
	private Money convertedAmount;
	
	/** unique transaction code in UMS */
	private String transactionCodeInUms;
	
	/** transaction date in UMS */
	private String transactionDateInUms;
	
	/** user balance after conversion */
	private String compsBalanceAfter;

	/** amount of comps that was converted */
	private String convertedCompPoints;

	/**
	 * Returns null until it is set, because no field in this class is validated or defaulted.
	 */
	public String getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	/**
	 * Money is the only typed amount here, so callers must parse the point balance and the
	 * converted points from strings themselves.
	 */
	public Money getConvertedAmount() {
		return convertedAmount;
	}

	public void setConvertedAmount(Money convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public String getTransactionCodeInUms() {
		return transactionCodeInUms;
	}

	public void setTransactionCodeInUms(String transactionCodeInUms) {
		this.transactionCodeInUms = transactionCodeInUms;
	}

	/**
	 * The date is a plain string, and no format is enforced here.
	 */
	public String getTransactionDateInUms() {
		return transactionDateInUms;
	}

	public void setTransactionDateInUms(String transactionDateInUms) {
		this.transactionDateInUms = transactionDateInUms;
	}

	public String getCompsBalanceAfter() {
		return compsBalanceAfter;
	}

	public void setCompsBalanceAfter(String compsBalanceAfter) {
		this.compsBalanceAfter = compsBalanceAfter;
	}

	public String getConvertedCompPoints() {
		return convertedCompPoints;
	}

	public void setConvertedCompPoints(String convertedCompPoints) {
		this.convertedCompPoints = convertedCompPoints;
	}

	/**
	 * Builds the text with a StringBuilder. A null field prints as "null", and the Money amount
	 * shows through its own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConvertCompPointsInfo [transactionCode=");
		builder.append(transactionCode);
		builder.append(", convertedAmount=");
		builder.append(convertedAmount);
		builder.append(", transactionCodeInUms=");
		builder.append(transactionCodeInUms);
		builder.append(", transactionDateInUms=");
		builder.append(transactionDateInUms);
		builder.append(", compsBalanceAfter=");
		builder.append(compsBalanceAfter);
		builder.append(", convertedCompPoints=");
		builder.append(convertedCompPoints);
		builder.append("]");
		return builder.toString();
	}
	
	
}
