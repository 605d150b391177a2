package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetPlayerLoginInfoRequest;

import java.util.List;

/**
 * The Class GetPlayerLoginInfoRequest.
 */
public class UMSGW_GetPlayerLoginInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerLoginInfoRequest {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -2054822068366933125L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerLoginInfoRequest.getId();
	
	/** The requested player data. */
	private List<Integer> requestedPlayerData;
	
	/**
	 * Instantiates a new gets the player login info request.
	 */
	public UMSGW_GetPlayerLoginInfoRequest() {
		// requestedPlayerData stays null until setRequestedPlayerData is called.
		super(ID);
	}
	
	/**
	 * Gets the requested player data.
	 *
	 * @return the requestedPlayerData
	 */
	@Override
	public List<Integer> getRequestedPlayerData() {
		// Returns the stored list reference; it may be null, and callers' changes to it affect
		// this request.
		return requestedPlayerData;
	}

	/**
	 * Sets the requested player data.
	 *
	 * @param requestedPlayerData the requestedPlayerData to set
	 */
	public void setRequestedPlayerData(List<Integer> requestedPlayerData) {
		// Keeps the caller's list by reference; duplicate and null entries are not filtered out.
		this.requestedPlayerData = requestedPlayerData;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Base request fields are not included in this output.
		return "GetPlayerLoginInfoRequest [requestedPlayerData=" + requestedPlayerData + "]";
	}	
}
