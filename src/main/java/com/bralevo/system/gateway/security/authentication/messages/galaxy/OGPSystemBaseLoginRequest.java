/*
 * Abstract base for login requests. It holds the client, device, locale and network details that
 * describe where a login comes from, on top of the message id and error level kept by
 * AbstractUMSRequest. Subclasses pick the message id. They either fill everything through one of
 * the long constructors, or start from the id-only constructor and use setters. The fingerprint
 * constructor delegates to the shorter one and then adds the fingerprint, so both share one set of
 * field assignments. No field is checked, so nulls pass through unchanged into toString.
 */
package com.bralevo.system.gateway.security.authentication.messages.galaxy;

public abstract class OGPSystemBaseLoginRequest extends AbstractUMSRequest {
	private static final long serialVersionUID = 1973569125905135113L;

	private String clientPlatform;
	private String clientType;
	private String clientVersion;
	/**
	 * This is a primitive int, so it is 0 rather than null when only the id-only constructor is
	 * used; every other field here starts null.
	 */
	private int realMode;
	private String ipAddress;
	private String languageCode;
	private String kioskCode;
	private String clientSkin;
	private String timeZoneId;
	private String casinoName;

	private String deviceType;
	private String deliveryPlatform;
	private String deviceBrowser;
	private String osName;
	private String osVersion;
	private String deviceId;
	private String deviceFamily;
	private String gameType;
	private String gameTypePrefix;
	private String clientChannel;
	/**
	 * No constructor or setter in this class assigns it, so only subclasses can set it, through
	 * direct access; toString leaves it out.
	 */
	protected String email;
	/**
	 * Only the constructor that takes a fingerprint sets it; this class has no getter or setter
	 * for it, and toString leaves it out.
	 */
	private String fingerprint;

	/**
	 * Leaves errorLevel and every field here unset, for callers that build the request through
	 * setters.
	 */
	public OGPSystemBaseLoginRequest(Integer id) {
		super(id);
	}

	/**
	 * Every String parameter sits next to others of the same type, so the compiler cannot catch a
	 * swapped argument.
	 */
	public OGPSystemBaseLoginRequest(Integer id, String clientPlatform, String clientType, String clientVersion,
			int realMode, String ipAddress, String languageCode, String kioskCode, String clientSkin, String timeZoneId,
			String casinoName, Integer errorLevel, String deviceType, String deliveryPlatform, String deviceBrowser,
			String osName, String osVersion, String deviceId, String deviceFamily, String gameType, String gameTypePrefix,
			String clientChannel) {
		// AbstractUMSRequest stores errorLevel, not this class, and callers read it through the
		// getter inherited from there.
		super(id, errorLevel);
		this.clientPlatform = clientPlatform;
		this.clientType = clientType;
		this.clientVersion = clientVersion;
		this.realMode = realMode;
		this.ipAddress = ipAddress;
		this.languageCode = languageCode;
		this.kioskCode = kioskCode;
		this.clientSkin = clientSkin;
		this.timeZoneId = timeZoneId;
		this.casinoName = casinoName;
		this.deviceType = deviceType;
		this.deliveryPlatform = deliveryPlatform;
		this.deviceBrowser = deviceBrowser;
		this.osName = osName;
		this.osVersion = osVersion;
		this.deviceId = deviceId;
		this.deviceFamily = deviceFamily;
		this.gameType = gameType;
		this.gameTypePrefix = gameTypePrefix;
		this.clientChannel = clientChannel;
	}

	/**
	 * The form above with the device fingerprint added last.
	 */
	public OGPSystemBaseLoginRequest(Integer id, String clientPlatform, String clientType, String clientVersion,
			int realMode, String ipAddress, String languageCode, String kioskCode, String clientSkin, String timeZoneId,
			String casinoName, Integer errorLevel, String deviceType, String deliveryPlatform, String deviceBrowser,
			String osName, String osVersion, String deviceId, String deviceFamily, String gameType, String gameTypePrefix,
			String clientChannel, String fingerprint) {
		// Delegating keeps the field assignments in one place, so a field added to the shorter
		// constructor is picked up here as well; fingerprint is assigned only after the chained
		// call returns.
		this(id, clientPlatform, clientType, clientVersion, realMode, ipAddress, languageCode, kioskCode, clientSkin,
				timeZoneId, casinoName, errorLevel, deviceType, deliveryPlatform, deviceBrowser, osName, osVersion,
				deviceId, deviceFamily, gameType, gameTypePrefix, clientChannel);
		this.fingerprint = fingerprint;
	}

	public String getClientPlatform() {
		return clientPlatform;
	}

	public String getClientType() {
		return clientType;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public int getRealMode() {
		return realMode;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Like every setter here it does no validation, so passing null simply clears the value.
	 */
	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setRealMode(int realMode) {
		this.realMode = realMode;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getKioskCode() {
		return kioskCode;
	}

	public void setKioskCode(String kioskCode) {
		this.kioskCode = kioskCode;
	}

	public String getClientSkin() {
		return clientSkin;
	}

	public void setClientSkin(String clientSkin) {
		this.clientSkin = clientSkin;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeliveryPlatform() {
		return deliveryPlatform;
	}

	public void setDeliveryPlatform(String deliveryPlatform) {
		this.deliveryPlatform = deliveryPlatform;
	}

	public String getDeviceBrowser() {
		return deviceBrowser;
	}

	public void setDeviceBrowser(String deviceBrowser) {
		this.deviceBrowser = deviceBrowser;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getDeviceFamily() {
		return deviceFamily;
	}

	public void setDeviceFamily(String deviceFamily) {
		this.deviceFamily = deviceFamily;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public String getGameTypePrefix() {
		return gameTypePrefix;
	}

	public void setGameTypePrefix(String gameTypePrefix) {
		this.gameTypePrefix = gameTypePrefix;
	}

	public String getClientChannel() {
		return clientChannel;
	}

	public void setClientChannel(String clientChannel) {
		this.clientChannel = clientChannel;
	}

	@Override
	public String toString() {
		// Lists only the fields of this class. It does not call super.toString, so errorLevel and
		// the RequestMessage output do not appear, and neither do email and fingerprint.
		// deviceFamily is printed before deviceId, the reverse of the constructor order.
		return "OGPSystemBaseLoginRequest [clientPlatform=" + clientPlatform + ", clientType=" + clientType
				+ ", clientVersion=" + clientVersion + ", realMode=" + realMode + ", ipAddress=" + ipAddress
				+ ", languageCode=" + languageCode + ", kioskCode=" + kioskCode + ", clientSkin=" + clientSkin
				+ ", timeZoneId=" + timeZoneId + ", casinoName=" + casinoName + ", deviceType=" + deviceType
				+ ", deliveryPlatform=" + deliveryPlatform + ", deviceBrowser=" + deviceBrowser + ", osName="
				+ osName + ", osVersion=" + osVersion + ", deviceFamily=" + deviceFamily + ", deviceId="
				+ deviceId + ", gameType=" + gameType + ", gameTypePrefix=" + gameTypePrefix + ", clientChannel=" + clientChannel + "]";
	}
}
