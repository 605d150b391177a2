package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetTotalLoggedInPlayersCountRequest;

/**
 * The Class GetTotalLoggedInPlayersCountRequest.
 */
public class UMSGW_GetTotalLoggedInPlayersCountRequest extends AbstractCorrelationIdGalaxyRequest implements IGetTotalLoggedInPlayersCountRequest {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetTotalLoggedInPlayersCountRequest.getId();
	
	/**
	 * The three filter values are plain strings, and any of them may be left null; this class does
	 * not check them.
	 */
	private String clientType;
	private String clientPlatform;
	private String casino;
	
	/**
	 * All filter fields start as null; only the message ID is set here.
	 */
	public UMSGW_GetTotalLoggedInPlayersCountRequest() {
		super(ID);
	}
	
	/**
	 * Gets the client type.
	 *
	 * @return the client type
	 */
	@Override
	public String getClientType() {
		return clientType;
	}
	
	/**
	 * Sets the client type.
	 *
	 * @param clientType the new client type
	 */
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	
	/**
	 * Gets the client platform.
	 *
	 * @return the client platform
	 */
	@Override
	public String getClientPlatform() {
		return clientPlatform;
	}
	
	/**
	 * Sets the client platform.
	 *
	 * @param clientPlatform the new client platform
	 */
	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}
	
	/**
	 * Gets the casino.
	 *
	 * @return the casino
	 */
	@Override
	public String getCasino() {
		return casino;
	}
	
	/**
	 * Sets the casino.
	 *
	 * @param casino the new casino
	 */
	public void setCasino(String casino) {
		this.casino = casino;
	}
	
	@Override
	public String toString() {
		// Base request fields are not included in this output.
		return "UMSGW_GetTotalLoggedInPlayersCountRequest [clientType=" + clientType + ", clientPlatform=" + clientPlatform + ", casino=" + casino + "]";
	}
}
