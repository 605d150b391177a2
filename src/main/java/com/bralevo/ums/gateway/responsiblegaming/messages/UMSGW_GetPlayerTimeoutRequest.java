/*
 * Timeout request, the only request here with a field of its own: an Integer count exposed through
 * IGetPlayerTimeoutRequest.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerTimeoutRequest;

public class UMSGW_GetPlayerTimeoutRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerTimeoutRequest {

	private static final long serialVersionUID = 4568762038207478503L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTimeoutRequest.getId();
	/**
	 * Not set by the constructor; it stays null until setCount is called, and callers of getCount
	 * must handle that.
	 */
	private Integer count;

	public UMSGW_GetPlayerTimeoutRequest() {
		super(ID);
	}
	@Override
	public String toString() {
		// Builds "GetPlayerTimeoutRequest [count=<count>,<super>]". A null count prints as "null",
		// and the base-class text follows the comma.
		final StringBuilder builder = new StringBuilder();
		builder.append("GetPlayerTimeoutRequest [count=");
		builder.append(count);
		builder.append(",");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
	@Override
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
}
