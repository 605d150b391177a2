/*
 * Carries a comp points conversion request through the gateway as ten plain string fields, each
 * filled by a setter and read back through the IConvertCompPointsRequest getters. Nothing is
 * parsed or checked here, so amounts, rates and dates stay as text, and any format rules belong to
 * the code that reads them. Correlation id handling comes from AbstractCorrelationIdGalaxyRequest,
 * and the message id is fixed in the constructor.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.comppoints.request.IConvertCompPointsRequest;

public class UMSGW_ConvertCompPointsRequest extends AbstractCorrelationIdGalaxyRequest implements IConvertCompPointsRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_ConvertCompPointsRequest.getId();

	private String transactionCode;
	private String transactionDate;
	/**
	 * Kept as a string, so a value such as "100" or "abc" is stored unchanged, because nothing in
	 * this class converts it.
	 */
	private String compsAmount;
	private String convertType;
	private String clientType;
	private String clientPlatform;
	private String remoteIp;
	/**
	 * Also text, so a rate such as "0.015" keeps exactly the digits it was given, with no rounding
	 * through a floating-point type.
	 */
	private String conversionRate;
	private String description;
	private String conversionRuleId;

	/**
	 * Passes the fixed ID up, so the message carries its type before any field is set.
	 */
	public UMSGW_ConvertCompPointsRequest() {
		super(ID);
	}

	@Override
	public String getTransactionCode() {
		return transactionCode;
	}
	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}
	@Override
	public String getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	@Override
	public String getCompsAmount() {
		return compsAmount;
	}
	public void setCompsAmount(String compsAmount) {
		this.compsAmount = compsAmount;
	}
	@Override
	public String getConvertType() {
		return convertType;
	}
	public void setConvertType(String convertType) {
		this.convertType = convertType;
	}
	@Override
	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	@Override
	public String getClientPlatform() {
		return clientPlatform;
	}
	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}
	@Override
	public String getRemoteIp() {
		return remoteIp;
	}
	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}
	@Override
	public String getConversionRate() {
		return conversionRate;
	}
	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}
	@Override
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public String getConversionRuleId() {
		return conversionRuleId;
	}
	public void setConversionRuleId(String conversionRuleId) {
		this.conversionRuleId = conversionRuleId;
	}

	/**
	 * Lists every field with no masking, printing null for unset ones. Unlike the cashier
	 * requests, this class has no secret key to hide.
	 */
	@Override
	public String toString() {
		return "UMSGW_ConvertCompPointsRequest [transactionCode=" + transactionCode + ", transactionDate="
				+ transactionDate + ", compsAmount=" + compsAmount + ", convertType=" + convertType + ", clientType="
				+ clientType + ", clientPlatform=" + clientPlatform + ", remoteIp=" + remoteIp + ", conversionRate="
				+ conversionRate + ", description=" + description + ", conversionRuleId=" + conversionRuleId + "]";
	}
}
