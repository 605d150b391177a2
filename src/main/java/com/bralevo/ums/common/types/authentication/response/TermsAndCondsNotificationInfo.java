/*
 * Holds two strings on top of ValidationDataInfo, a terms URL and a version reference. They can be
 * given at construction or set later through the setters, and toString prints both.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class TermsAndCondsNotificationInfo extends ValidationDataInfo {

	private String tcVersionUrl;
	private String termVersionReference;

	public String getTcVersionUrl() {
		return tcVersionUrl;
	}

	/**
	 * Both values are stored exactly as given, null included, with no check.
	 */
	public TermsAndCondsNotificationInfo(String tcVersionUrl,
			String termVersionReference) {
		super();
		this.tcVersionUrl = tcVersionUrl;
		this.termVersionReference = termVersionReference;
	}
	
	/**
	 * This form leaves both fields null until the setters are called.
	 */
	public TermsAndCondsNotificationInfo() {
		super();
	}

	public void setTcVersionUrl(String tcVersionUrl) {
		this.tcVersionUrl = tcVersionUrl;
	}

	public String getTermVersionReference() {
		return termVersionReference;
	}

	public void setTermVersionReference(String termVersionReference) {
		this.termVersionReference = termVersionReference;
	}

	/**
	 * Only the two fields declared here are printed, and a null field shows as "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TermsAndCondsNotificationInfo [tcVersionUrl=");
		builder.append(tcVersionUrl);
		builder.append(", termVersionReference=");
		builder.append(termVersionReference);
		builder.append("]");
		return builder.toString();
	}
}
