/*
 * Gathers one page of balance history for a reply: paging details in a PagerResponse, starting and
 * ending balances as lists of DynamicBalanceInfo, and the wallet transactions. Three
 * string-to-string maps travel alongside, named for default type names, used tag defaults and used
 * templates, while each WalletTransactionInfo carries its own description template key and
 * template tags. Every setter keeps the reference it receives, so the lists and maps are shared
 * with whoever passed them in.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;
import java.util.Map;

public class GetBalanceHistoryInfo implements IData {

	private PagerResponse pagerResponse;

	/**
	 * A list, because several balances can be reported at once, each entry pairing a money amount
	 * with a balance type string.
	 */
	private List<DynamicBalanceInfo> endingBalances;

	private List<DynamicBalanceInfo> startingBalances;

	private List<WalletTransactionInfo> walletTransactions;

	private Map<String, String> defaultTypeNames;

	private Map<String, String> usedTagsDefaults;

	private Map<String, String> usedTemplates;

	public PagerResponse getPagerResponse() {
		return pagerResponse;
	}

	public void setPagerResponse(PagerResponse pagerResponse) {
		this.pagerResponse = pagerResponse;
	}

	public List<DynamicBalanceInfo> getEndingBalances() {
		return endingBalances;
	}

	public void setEndingBalances(List<DynamicBalanceInfo> endingBalances) {
		this.endingBalances = endingBalances;
	}

	public List<DynamicBalanceInfo> getStartingBalances() {
		return startingBalances;
	}

	public void setStartingBalances(List<DynamicBalanceInfo> startingBalances) {
		this.startingBalances = startingBalances;
	}

	public List<WalletTransactionInfo> getWalletTransactions() {
		return walletTransactions;
	}

	public void setWalletTransactions(List<WalletTransactionInfo> walletTransactions) {
		this.walletTransactions = walletTransactions;
	}

	public Map<String, String> getDefaultTypeNames() {
		return defaultTypeNames;
	}

	public void setDefaultTypeNames(Map<String, String> defaultTypeNames) {
		this.defaultTypeNames = defaultTypeNames;
	}

	public Map<String, String> getUsedTagsDefaults() {
		return usedTagsDefaults;
	}

	public void setUsedTagsDefaults(Map<String, String> usedtagsDefaults) {
		this.usedTagsDefaults = usedtagsDefaults;
	}

	public Map<String, String> getUsedTemplates() {
		return usedTemplates;
	}

	public void setUsedTemplates(Map<String, String> usedTemplates) {
		this.usedTemplates = usedTemplates;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Lists and maps print through their own toString, so each balance entry and each
		// transaction is expanded in full.
		return "GetBalanceHistoryInfo [pagerResponse=" + pagerResponse + ", endingBalances=" + endingBalances
				+ ", startingBalances=" + startingBalances + ", walletTransactions=" + walletTransactions
				+ ", defaultTypeNames=" + defaultTypeNames + ", usedTagsDefaults=" + usedTagsDefaults
				+ ", usedTemplates=" + usedTemplates + "]";
	}
}
