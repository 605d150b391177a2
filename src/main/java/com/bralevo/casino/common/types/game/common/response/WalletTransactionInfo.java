/*
 * Describes one wallet transaction as listed in balance history. It holds identifying codes, the
 * action type, the transactionCodeInUms and transactionDateInUms pair, a description template key
 * with its tag values, client type and platform, and the amount. It also holds the resulting
 * balance changes, a remote session code, a direction and a map of extra parameters. The date
 * arrives as a string and is never parsed here. The amount is a single OGPMoneyInfo, while
 * balanceChanges is a list of BalanceChangeResultInfo entries, each with its own balance type,
 * amount and balance after.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

import java.util.List;
import java.util.Map;

public class WalletTransactionInfo implements IInfo {

	private String transactionCode;

	private String systemId;

	private String actionType;

	private String transactionCodeInUms;

	private String transactionDateInUms;

	/**
	 * Pairs with templateTags, a string-to-string map of tag values; nothing in this class fills a
	 * template from them.
	 */
	private String descriptionTemplateKey;

	private Map<String, String> templateTags;

	private String clientType;

	private String clientPlatform;

	private OGPMoneyInfo amount;

	/**
	 * Kept separate from amount because one transaction can list several changes; nothing here
	 * checks that their amounts add up to amount.
	 */
	private List<BalanceChangeResultInfo> balanceChanges;

	private String remoteSessionCode;

	/**
	 * Free text with no fixed set of values enforced, so any string, including null, is accepted.
	 */
	private String direction;

	/**
	 * Open-ended key-value pairs stored by reference; a null map and an empty map are both
	 * possible and print differently in toString.
	 */
	private Map<String, String> transactionExtraParameters;

	public String getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getTransactionCodeInUms() {
		return transactionCodeInUms;
	}

	public void setTransactionCodeInUms(String transactionCodeInUms) {
		this.transactionCodeInUms = transactionCodeInUms;
	}

	public String getTransactionDateInUms() {
		return transactionDateInUms;
	}

	public void setTransactionDateInUms(String transactionDateInUms) {
		this.transactionDateInUms = transactionDateInUms;
	}

	public String getDescriptionTemplateKey() {
		return descriptionTemplateKey;
	}

	public void setDescriptionTemplateKey(String descriptionTemplateKey) {
		this.descriptionTemplateKey = descriptionTemplateKey;
	}

	public Map<String, String> getTemplateTags() {
		return templateTags;
	}

	public void setTemplateTags(Map<String, String> templateTags) {
		this.templateTags = templateTags;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getClientPlatform() {
		return clientPlatform;
	}

	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	public OGPMoneyInfo getAmount() {
		return amount;
	}

	public void setAmount(OGPMoneyInfo amount) {
		this.amount = amount;
	}

	public List<BalanceChangeResultInfo> getBalanceChanges() {
		return balanceChanges;
	}

	public void setBalanceChanges(List<BalanceChangeResultInfo> balanceChanges) {
		this.balanceChanges = balanceChanges;
	}

	public String getRemoteSessionCode() {
		return remoteSessionCode;
	}

	public void setRemoteSessionCode(String remoteSessionCode) {
		this.remoteSessionCode = remoteSessionCode;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public Map<String, String> getTransactionExtraParameters() {
		return transactionExtraParameters;
	}

	public void setTransactionExtraParameters(Map<String, String> transactionExtraParameters) {
		this.transactionExtraParameters = transactionExtraParameters;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Prints every field in declaration order, and nested money, list and map values print
		// through their own toString.
		return "WalletTransactionInfo [transactionCode=" + transactionCode + ", systemId=" + systemId
				+ ", actionType=" + actionType + ", transactionCodeInUms=" + transactionCodeInUms
				+ ", transactionDateInUms=" + transactionDateInUms + ", descriptionTemplateKey="
				+ descriptionTemplateKey + ", templateTags=" + templateTags + ", clientType=" + clientType
				+ ", clientPlatform=" + clientPlatform + ", amount=" + amount + ", balanceChanges=" + balanceChanges
				+ ", remoteSessionCode=" + remoteSessionCode + ", direction=" + direction
				+ ", transactionExtraParameters=" + transactionExtraParameters + "]";
	}
}
