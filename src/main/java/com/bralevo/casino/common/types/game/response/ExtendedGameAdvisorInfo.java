/*
 * Info response holding advisor tab data as a single string, a template name, a template profile
 * name and a numeric request id. Its toString puts requestId first and ends with the parent's
 * text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class ExtendedGameAdvisorInfo extends AbstractCasinoGameInfo {

	/**
	 * Held as one String rather than a list, so any split into separate tabs happens outside this
	 * class.
	 */
	private String advisorTabs;

	private String templateName;
	private String templateProfileName;

	private Long requestId;

	/**
	 * This explicit no-argument constructor leaves every field null.
	 */
	public ExtendedGameAdvisorInfo() {
	}

	public String getAdvisorTabs() {
		return advisorTabs;
	}

	public void setAdvisorTabs(String advisorTabs) {
		this.advisorTabs = advisorTabs;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateProfileName() {
		return templateProfileName;
	}

	public void setTemplateProfileName(String templateProfileName) {
		this.templateProfileName = templateProfileName;
	}

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// requestId is printed ahead of the other fields, out of declaration order.
		builder.append("ExtendedGameAdvisorInfo [requestId=");
		builder.append(requestId);
		builder.append(", advisorTabs=");
		builder.append(advisorTabs);
		builder.append(", templateName=");
		builder.append(templateName);
		builder.append(", templateProfileName=");
		builder.append(templateProfileName);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
