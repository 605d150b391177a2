/*
 * Carries a list of contact channel settings as a correlation-id request with a fixed message ID.
 * The list is read through ISetPlayerContactPreferencesRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ContactChannelSettingData;
import com.bralevo.ums.common.types.registration.requests.ISetPlayerContactPreferencesRequest;

import java.util.List;

public class UMSGW_SetPlayerContactPreferencesRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerContactPreferencesRequest {

	private static final long serialVersionUID = -6909159312655317259L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerContactPreferencesRequest.getId();

	/**
	 * Null when built with the no-argument constructor and not set afterwards.
	 */
	private List<ContactChannelSettingData> contactPreferences;

    public UMSGW_SetPlayerContactPreferencesRequest() {
		super(ID);
	}
    
    /**
     * Fixes the ID and stores the given list by reference. This is the same as calling the
     * no-argument constructor and then setContactPreferences.
     */
    public UMSGW_SetPlayerContactPreferencesRequest(List<ContactChannelSettingData> contactPreferences) {
		super(ID);
		this.contactPreferences = contactPreferences;
	}
    
	@Override
	public List<ContactChannelSettingData> getContactPreferences() {
		return contactPreferences;
	}

	public void setContactPreferences(List<ContactChannelSettingData> contactPreferences) {
		this.contactPreferences = contactPreferences;
	}

	/**
	 * Shows only the preference list, each element printed through ContactChannelSettingData's
	 * toString. Superclass fields are omitted.
	 */
	@Override
	public String toString() {
		return "SetPlayerContactPreferencesRequest [contactPreferences=" + contactPreferences + "]";
	}
}
