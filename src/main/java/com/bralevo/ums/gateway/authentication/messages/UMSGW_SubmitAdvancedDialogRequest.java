/*
 * Request message submitting an advanced dialog, naming an action id, a button id and a window
 * session, and carrying a list of ActionFailureData entries. The no-argument constructor stamps
 * the type id, and the fields are then filled through setters. They are read through
 * ISubmitAdvancedDialogRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.ActionFailureData;
import com.bralevo.ums.common.types.authentication.request.ISubmitAdvancedDialogRequest;

import java.util.List;

/**
 * The Class UMSGW_SubmitAdvancedDialogRequest.
 */
public class UMSGW_SubmitAdvancedDialogRequest extends AbstractCorrelationIdGalaxyRequest
		implements ISubmitAdvancedDialogRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SubmitAdvancedDialogRequest.getId();

	/**
	 * Every field starts null, because the only constructor sets nothing but the id.
	 */
	private String actionId;
	private String buttonId;
	/**
	 * Kept by reference and may stay null; getFailedHTCMDs returns the same list, so changes by
	 * either side are shared.
	 */
	private List<ActionFailureData> failedHTCMDs;
	private String windowSessionId;

	public UMSGW_SubmitAdvancedDialogRequest() {
		super(ID);
	}

	@Override
	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	@Override
	public String getButtonId() {
		return buttonId;
	}

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}

	@Override
	public List<ActionFailureData> getFailedHTCMDs() {
		return failedHTCMDs;
	}

	public void setFailedHTCMDs(List<ActionFailureData> failedHTCMDs) {
		this.failedHTCMDs = failedHTCMDs;
	}

	/**
	 * Gets the windowSessionId.
	 *
	 * @return the windowSessionId
	 */
	@Override
	public String getWindowSessionId() {
		return windowSessionId;
	}

	/**
	 * Sets the windowSessionId.
	 *
	 * @param windowSessionId
	 *            the windowSessionId to set
	 */
	public void setWindowSessionId(String windowSessionId) {
		this.windowSessionId = windowSessionId;
	}

	@Override
	public String toString() {
		// Prints the four fields, using the list's own toString for the failure entries, and omits
		// super.toString(), so base-class state does not appear.
		return "UMSGW_SubmitAdvancedDialogRequest [actionId=" + actionId + ", buttonId=" + buttonId + ", failedHTCMDs=" + failedHTCMDs + ", windowSessionId=" + windowSessionId + "]";
	}

}
