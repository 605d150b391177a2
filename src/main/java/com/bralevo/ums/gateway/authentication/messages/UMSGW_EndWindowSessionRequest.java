package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IEndWindowSession;

/**
 * The Class EndWindowSessionRequest.
 */
public class UMSGW_EndWindowSessionRequest extends AbstractCorrelationIdGalaxyRequest implements IEndWindowSession {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -3172780966685897897L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSEndWindowSessionRequest.getId();
	
	/** The window session id. */
	private String windowSessionId;

	/**
	 * Instantiates a new end window session request.
	 */
	public UMSGW_EndWindowSessionRequest() {
		// The no-argument form exists alongside the one-argument form; windowSessionId stays null
		// until it is set.
		super(ID);
	}
	
	/**
	 * Instantiates a new end window session request.
	 *
	 * @param windowSessionId the window session id
	 */
	public UMSGW_EndWindowSessionRequest(String windowSessionId) {
		// The base constructor must run first to fix the message ID before the session id is
		// stored.
		super(ID);
		this.windowSessionId = windowSessionId;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IEndWindowSession#getWindowSessionId()
	 */
	@Override
	public String getWindowSessionId() {
		// May be null when the no-argument constructor was used and no setter call followed.
		return windowSessionId;
	}
	
	/**
	 * Sets the window session id.
	 *
	 * @param windowSessionId the new window session id
	 */
	public void setWindowSessionId(String windowSessionId) {
		this.windowSessionId = windowSessionId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Includes super.toString() so the base request fields appear after the window session id.
		return "EndWindowSessionRequest [windowSessionId=" + windowSessionId + ", " + super.toString() + "]";
	}
}
