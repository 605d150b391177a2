/*
 * Request message carrying an old and a new PIN for session validation by PIN change, with
 * toString masking both values so the text shows only their lengths.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISessionValidationByPinChangeRequest;

/**
 * The Class UMSGW_SessionValidationByPinChangeRequest.
 */
public class UMSGW_SessionValidationByPinChangeRequest extends AbstractCorrelationIdGalaxyRequest implements ISessionValidationByPinChangeRequest {

	private static final long serialVersionUID = 1L;
	public final static Integer ID = MessagesEnum.UMSGW_SessionValidationByPinChangeRequest.getId();
	private String newPin;
	private String oldPin;

	public UMSGW_SessionValidationByPinChangeRequest() {
		super(ID);
	}

	@Override
	public String getNewPin() {
		return newPin;
	}

	public void setNewPin(String newPin) {
		this.newPin = newPin;
	}

	@Override
	public String getOldPin() {
		return oldPin;
	}

	public void setOldPin(String oldPin) {
		this.oldPin = oldPin;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UMSGW_SessionValidationByPinChangeRequest [newPin=");
		// Writes the PIN length between asterisks instead of the PIN, so "1234" gives **4**. Null
		// gives **0**, the same text as an empty string, so the output cannot tell null from
		// empty.
		builder.append(newPin == null ? "**0**" : "**" + newPin.length() + "**");
		builder.append(", oldPin=");
		builder.append(oldPin == null ? "**0**" : "**" + oldPin.length() + "**");
		builder.append(", ");
		// The base class text is appended last, inside the closing bracket.
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
