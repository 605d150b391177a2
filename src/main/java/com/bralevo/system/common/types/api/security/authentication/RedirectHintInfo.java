/*
 * Carries a server address and port together with an SSL flag and an SSL base port; toString
 * prints all four values.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

public class RedirectHintInfo implements IInfo {

	private String serverAddress;
	/**
	 * Ports are plain ints with no range check; unset ports read as 0 and useSSL reads as false.
	 */
	private int serverPort;
	
	/**
	 * useSSL and sslBasePort are stored independently; nothing here ties sslBasePort to useSSL or
	 * to serverPort.
	 */
	private boolean useSSL;
	private int sslBasePort;
	
	/**
	 * Default constructor.
	 */
	public RedirectHintInfo() {}
	
	/**
	 * @return the serverAddress
	 */
	public String getServerAddress() {
		return serverAddress;
	}
	
	/**
	 * @param serverAddress the serverAddress to set
	 */
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	
	/**
	 * @return the serverPort
	 */
	public int getServerPort() {
		return serverPort;
	}
	
	/**
	 * @param serverPort the serverPort to set
	 */
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}
	
	public boolean getUseSSL() {
		return useSSL;
	}
	
	public void setUseSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}
	
	public void setSslBasePort(int sslBasePort) {
		this.sslBasePort = sslBasePort;
	}
	
	public int getSslBasePort() {
		return sslBasePort;
	}

	@Override
	public String toString() {
		return "RedirectHintInfo [serverAddress=" + serverAddress
				+ ", serverPort=" + serverPort + ", useSSL=" + useSSL
				+ ", sslBasePort=" + sslBasePort + "]";
	}

}
