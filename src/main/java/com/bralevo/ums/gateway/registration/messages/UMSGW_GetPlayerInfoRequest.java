/*
 * Carries the parameters of a get-player-info request through the gateway as a correlation-id
 * request with a fixed message ID. Callers build it with the no-argument constructor and fill it
 * through setters. Readers use the getters declared by IGetPlayerInfoRequest, so they depend only
 * on that interface. Every field starts null, and no setter validates or copies its argument, so
 * the lists are held by reference and later changes to them show through.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerInfoRequest;

import java.util.List;

public class UMSGW_GetPlayerInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerInfoRequest {

	private static final long serialVersionUID = 8326099137930219656L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerInfoRequest.getId();

	private String requestType;
	
	private List<Integer> requestedPlayerData;
	
	private List<String> playerNetworkDataFilters;
	
	/**
	 * A boxed Boolean, so it can be null as well as true or false, and readers must handle the
	 * unset case.
	 */
	private Boolean returnContactPreferences;
	
	private List<KeyValue> customData;

	private List<String> requestedNetworkTypes;

    /**
     * This is the only constructor, and it fixes the message ID. All request data is supplied
     * afterwards through the setters.
     */
    public UMSGW_GetPlayerInfoRequest() {
		super(ID);
	}
    
	@Override
	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	@Override
	public List<Integer> getRequestedPlayerData() {
		return requestedPlayerData;
	}

	public void setRequestedPlayerData(List<Integer> requestedPlayerData) {
		this.requestedPlayerData = requestedPlayerData;
	}

	@Override
	public List<String> getPlayerNetworkDataFilters() {
		return playerNetworkDataFilters;
	}

	public void setPlayerNetworkDataFilters(List<String> playerNetworkDataFilters) {
		this.playerNetworkDataFilters = playerNetworkDataFilters;
	}

	@Override
	public Boolean getReturnContactPreferences() {
		return returnContactPreferences;
	}

	public void setReturnContactPreferences(Boolean returnContactPreferences) {
		this.returnContactPreferences = returnContactPreferences;
	}

	@Override
	public List<KeyValue> getCustomData() {
		return customData;
	}

	public void setCustomData(List<KeyValue> customData) {
		this.customData = customData;
	}

	@Override
	public List<String> getRequestedNetworkTypes() {
		return requestedNetworkTypes;
	}

	public void setRequestedNetworkTypes(List<String> requestedNetworkTypes) {
		this.requestedNetworkTypes = requestedNetworkTypes;
	}

	/**
	 * Lists print through their own toString, and unset fields print as null. The superclass text
	 * is appended last, inside the closing bracket.
	 */
	@Override
	public String toString() {
		return "GetPlayerInfoRequest [requestType=" + requestType + ", requestedPlayerData=" + requestedPlayerData + ", playerNetworkDataFilters=" + playerNetworkDataFilters + ", returnContactPreferences=" + returnContactPreferences
				+ ", customData=" + customData+  ", requestedNetworkTypes=" + requestedNetworkTypes +", " + super.toString() +"]";
	}
}
