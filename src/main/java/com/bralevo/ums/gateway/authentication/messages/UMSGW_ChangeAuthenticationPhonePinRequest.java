/*
 * Request to change the phone authentication PIN: carries the new PIN, the current PIN and a list
 * of channel names, read through the IChangeAuthenticationPhonePinRequest getters, on top of the
 * correlation-id request base.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IChangeAuthenticationPhonePinRequest;

import java.util.List;

public class UMSGW_ChangeAuthenticationPhonePinRequest extends AbstractCorrelationIdGalaxyRequest implements IChangeAuthenticationPhonePinRequest{
	
	private static final long	serialVersionUID	= 1L;
	public static final Integer	ID					= MessagesEnum.UMSGW_ChangeAuthenticationPhonePinRequest.getId();
	
	private String newAuthenticationPhonePin;
	private String currentPin;
	/**
	 * Holds the list reference the caller set, and is null until setNotifyChannels is called.
	 */
	private List<String> notifyChannels;
	
	public UMSGW_ChangeAuthenticationPhonePinRequest() {
		super(ID);
	}

	@Override
	public String getNewAuthenticationPhonePin() {
		return newAuthenticationPhonePin;
	}

	public void setNewAuthenticationPhonePin(String newAuthenticationPhonePin) {
		this.newAuthenticationPhonePin = newAuthenticationPhonePin;
	}

	@Override
	public String getCurrentPin() {
		return currentPin;
	}

	public void setCurrentPin(String currentPin) {
		this.currentPin = currentPin;
	}

	@Override
	public List<String> getNotifyChannels() {
		return notifyChannels;
	}

	public void setNotifyChannels(List<String> notifyChannels) {
		this.notifyChannels = notifyChannels;
	}

	/**
	 * A set PIN prints as *** and an unset one as null, so the log still shows which PINs were
	 * supplied; new "1234" with current null gives newAuthenticationPhonePin=***, currentPin=null.
	 * The base class text is not appended.
	 */
	@Override
	public String toString() {
		// PIN values are masked so they never reach the logs
		return "UMSGW_ChangeAuthenticationPhonePinRequest [newAuthenticationPhonePin=" + (newAuthenticationPhonePin != null ? "***" : null) +
				", currentPin=" + (currentPin != null ? "***" : null) + ", notifyChannels=" + notifyChannels + "]";
	}
}
