/*
 * Login request contract that extends IGalaxyRequest with client, device, OS, locale, network and
 * casino fields.
 */
package com.bralevo.system.common.types.galaxy;

public interface ILoginRequest extends IGalaxyRequest {

	/**
	 * Only client platform and client type have setters, so only these two can be changed through
	 * the interface; the rest are read-only.
	 */
	public String getClientPlatform();
	public void setClientPlatform(String clientPlatform);
	
	public String getClientType();
	public void setClientType(String clientType);
	
	public String getDeviceBrowser();
	public String getDeviceFamily();
	public String getDeviceType();

	public String getDeviceId();
	public String getOsName();
	public String getOsVersion();

	public String getClientChannel();
	public String getClientVersion();
	public String getClientSkin();
	
	public String getGameType();
	public String getDeliveryPlatform();

	public String getLanguageCode();
	public String getTimeZoneId();

	public String getIpAddress();
	public String getKioskCode();
	public int getRealMode();
	public String getCasinoName();
	public String getGameTypePrefix();

}
