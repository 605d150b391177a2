/*
 * Defines a request message with no payload fields of its own; its only state is the message ID
 * taken from MessagesEnum and passed to the superclass constructor, so each instance carries that
 * fixed ID.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetBalance;

/**
 * The Class GetBalanceRequest.
 */
public class UMSGW_GetBalanceRequest extends AbstractCorrelationIdGalaxyRequest implements IGetBalance {

	private static final long serialVersionUID = 1L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetBalanceRequest.getId();
	
	public UMSGW_GetBalanceRequest() {
		super(ID);
	}
	
	/**
	 * Unlike the other request classes here, this string leaves out super.toString(), so
	 * superclass fields never appear in it.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("GetBalanceRequest []");
		return builder.toString();
	}
}
