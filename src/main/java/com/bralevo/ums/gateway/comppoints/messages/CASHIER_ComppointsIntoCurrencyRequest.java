/*
 * Holds a cashier request to turn comp points into currency as three strings: secret key, remote
 * IP and local time. Each is filled by a setter and read back through the
 * IComppointsIntoCurrencyRequest getters. The correlation id handling comes from
 * AbstractCorrelationIdHttpRequest, and the constructor fixes the message id.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.comppoints.request.IComppointsIntoCurrencyRequest;

public class CASHIER_ComppointsIntoCurrencyRequest extends AbstractCorrelationIdHttpRequest implements IComppointsIntoCurrencyRequest {

	private static final long serialVersionUID = -8818203528176733886L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSComppointsIntoCurrencyRequest.getId();

	private String secretKey;
	private String remoteIp;
	private String localtime;

	public CASHIER_ComppointsIntoCurrencyRequest() {
		super(ID);
	}

	@Override
	public String getSecretKey() {
		return secretKey;
	}
	@Override
	public String getRemoteIp() {
		return remoteIp;
	}
	@Override
	public String getLocaltime() {
		return localtime;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}
	public void setLocaltime(String localtime) {
		this.localtime = localtime;
	}

	/**
	 * Replaces the secret key with a fixed mask so logged output never shows it. Remote IP and
	 * local time print as they are, including the text null when unset.
	 */
	@Override
	public String toString() {
		return "ComppointsIntoCurrencyRequest [secretKey=" + "****" + ", remoteIp=" + remoteIp + ", localtime="
				+ localtime + "]";
	}
}
