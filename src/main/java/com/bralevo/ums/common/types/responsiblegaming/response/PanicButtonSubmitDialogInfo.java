/*
 * Response carrying three text values, a self-exclusion end date, a message and a message template
 * id, beside the inherited correlation state. All three are plain Strings, and nothing here parses
 * or checks them.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class PanicButtonSubmitDialogInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as text, so whatever date format the producer chooses passes through unchanged; the
	 * value is null until it is set.
	 */
	private String selfExclusionEndDate;
	private String message;
	private String messageTemplateId;

	/**
	 * @return the selfExclusionEndDate
	 */
	public String getSelfExclusionEndDate() {
		return selfExclusionEndDate;
	}

	/**
	 * @param selfExclusionEndDate
	 *            the selfExclusionEndDate to set
	 */
	public void setSelfExclusionEndDate(String selfExclusionEndDate) {
		this.selfExclusionEndDate = selfExclusionEndDate;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the messageTemplateId
	 */
	public String getMessageTemplateId() {
		return messageTemplateId;
	}

	/**
	 * @param messageTemplateId
	 *            the messageTemplateId to set
	 */
	public void setMessageTemplateId(String messageTemplateId) {
		this.messageTemplateId = messageTemplateId;
	}

	@Override
	public String toString() {
		// Appends super.toString(), so the inherited state follows the three fields in the output.
		return "PanicButtonSubmitDialogInfo [selfExclusionEndDate=" + selfExclusionEndDate + ", message=" + message + ", messageTemplateId=" + messageTemplateId
				+ ", toString()=" + super.toString() + "]";
	}

}
