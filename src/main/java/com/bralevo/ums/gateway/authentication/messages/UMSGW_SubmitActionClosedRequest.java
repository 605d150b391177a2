package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISubmitActionClosed;

/**
 * The Class UMSGW_SubmitActionClosedRequest.
 */
public class UMSGW_SubmitActionClosedRequest extends AbstractCorrelationIdGalaxyRequest implements ISubmitActionClosed {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 436638133247092979L;

	/** The Constant ID. */
	public final static Integer ID = MessagesEnum.UMSGW_UMSSubmitActionClosedRequest.getId();

	/**
	 * The single-argument constructor leaves windowSessionId null, so it must be set separately if
	 * the handler needs it.
	 */
	private String windowSessionId;
	private String actionId;

	/**
	 * Instantiates a new UMSGW submit action closed request.
	 */
	public UMSGW_SubmitActionClosedRequest() {
		super(ID);
	}

	/**
	 * Instantiates a new UMSGW submit action closed request.
	 *
	 * @param actionId
	 *            the action id
	 */
	public UMSGW_SubmitActionClosedRequest(String actionId) {
		// Only actionId is set here, and windowSessionId stays null.
		super(ID);
		this.actionId = actionId;
	}

	/**
	 * Gets the action id.
	 *
	 * @return the actionId
	 */
	@Override
	public String getActionId() {
		return actionId;
	}

	/**
	 * Sets the action id.
	 *
	 * @param actionId
	 *            the actionId to set
	 */
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * Gets the window session id.
	 *
	 * @return the windowSessionId
	 */
	@Override
	public String getWindowSessionId() {
		return windowSessionId;
	}

	/**
	 * Sets the window session id.
	 *
	 * @param windowSessionId
	 *            the windowSessionId to set
	 */
	public void setWindowSessionId(String windowSessionId) {
		this.windowSessionId = windowSessionId;
	}

	/**
	 * The parent request's fields are added after a bare comma with no space, and log parsers may
	 * depend on that layout.
	 */
	@Override
	public String toString() {
		return "SubmitActionClosedRequest [actionId=" + actionId + ", windowSessionId=" + windowSessionId + ","
				+ super.toString() + "]";
	}
}
