/*
 * Mutable result of an authentication call, holding the player code, service type, external token,
 * client type and client platform. Each value is stored by its setter and returned unchanged by
 * its getter. The correlation id comes from AbstractCorrelationIdInfo. The object is used as an
 * IInfo payload. toString builds a one-line summary but passes the external token through
 * SecurityUtils.getMaskedToken first.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.galaxy.SecurityUtils;

public class AuthenticateInfo extends AbstractCorrelationIdInfo implements IInfo {

	private Long playerCode;
	private String serviceType;
	/**
	 * Held here in full; getExternalToken returns the raw value, and only toString replaces it
	 * with the masked form.
	 */
	private String externalToken;
	private String clientType;
	private String clientPlatform;

	/**
	 * 
	 * @return player code
	 */
	public Long getPlayerCode() {
		return playerCode;
	}

	/**
	 * 
	 * @return service type
	 */
	public String getServiceType() {
		return serviceType;
	}

	/**
	 * 
	 * @return external token
	 */
	public String getExternalToken() {
		return externalToken;
	}

	/**
	 * 
	 * @return client type
	 */
	public String getClientType() {
		return clientType;
	}

	/**
	 * 
	 * @return client platform
	 */
	public String getClientPlatform() {
		return clientPlatform;
	}

	/**
	 * 
	 * @param playerCode - player code
	 */
	public void setPlayerCode(Long playerCode) {
		this.playerCode = playerCode;
	}

	/**
	 * 
	 * @param serviceType - service type
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * 
	 * @param externalToken - external token
	 */
	public void setExternalToken(String externalToken) {
		this.externalToken = externalToken;
	}

	/**
	 * 
	 * @param clientType - client type
	 */
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * 
	 * @param clientPlatform - client platform
	 */
	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	@Override
	public String toString() {
        // Mask before concatenating, so the summary string carries whatever getMaskedToken returns
        // instead of the raw token; a null token is passed to it as is.
        String maskedExternalToken = SecurityUtils.getMaskedToken(externalToken);
		return "AuthenticateInfo [playerCode=" + playerCode + ", serviceType=" + serviceType + ", externalToken=" + maskedExternalToken + ", clientType=" + clientType
				+ ", clientPlatform=" + clientPlatform + "]";
	}
}
