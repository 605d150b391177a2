/*
 * Holds the login fields shared by the concrete login request messages: user name, game mode,
 * client version and type, language, casino name, and device, browser, platform and OS details. A
 * subclass passes its message id to the constructor, which hands it straight to RequestMessage. No
 * field is initialised, so each stays null until its setter is called, and nothing is validated or
 * converted. Each setter stores its argument as given, and each getter returns the stored value.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.game.GameMode;
import com.bralevo.system.common.types.api.security.authentication.ILoginRequest;

public abstract class AbstractLoginRequest extends RequestMessage implements ILoginRequest {
    private String userName;
    private GameMode mode;
    private String version;
    /**
     * Kept apart from clienttype below; the deprecated getter and setClientType read and write
     * only this field.
     */
    @Deprecated
    private String clientType;
    private String lang;
    private String casinoName;
    private String deviceId;
    /**
     * Written by both setClienttype and setRealClientType, so whichever runs last decides the
     * value read by getClienttype.
     */
    private String clienttype;
    private String clientPlatform;
    private String userAgent;
    private String deliveryPlatform;
    private String deviceFamily;
    private String osName;
    private String multiDialogSupport;
    /**
     * The boxed Boolean and Integer let a flag that was never sent stay null rather than default
     * to false or 0.
     */
    private Boolean webchatsupport;
    private Integer normalflash;
    @SuppressWarnings("javadoc")
	public AbstractLoginRequest(Integer id) {
        super(id);
    }
	@SuppressWarnings("javadoc")
	public String getDeviceId() {
		return deviceId;
	}
	@SuppressWarnings("javadoc")
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	@SuppressWarnings("javadoc")
	public String getUserName() {
		return userName;
	}
	@SuppressWarnings("javadoc")
	public void setUserName(String username) {
        this.userName = username;
    }
	@SuppressWarnings("javadoc")
    public GameMode getMode() {
        return mode;
    }
	@SuppressWarnings("javadoc")
    public void setMode(GameMode mode) {
        this.mode = mode;
    }
	@SuppressWarnings("javadoc")
    public String getVersion() {
        return version;
    }
	@SuppressWarnings("javadoc")
    public void setVersion(String version) {
        this.version = version;
    }
	/**
	 * Returns the deprecated clientType field, not clienttype, so it does not see values written
	 * by setClienttype or setRealClientType.
	 */
	@SuppressWarnings("javadoc")
	@Deprecated
    public String getClientType() {
        return clientType;
    }
	@SuppressWarnings("javadoc")
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
	@SuppressWarnings("javadoc")
    public String getLang() {
        return lang;
    }
	@SuppressWarnings("javadoc")
    public void setLang(String lang) {
        this.lang = lang;
    }
	@SuppressWarnings("javadoc")
	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}
	@SuppressWarnings("javadoc")
	@Override
	public String getCasinoName() {
		return casinoName;
	}
	@SuppressWarnings("javadoc")
	public String getClienttype() {
		return clienttype;
	}
	@SuppressWarnings("javadoc")
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	@SuppressWarnings("javadoc")
	public String getClientPlatform() {
		return clientPlatform;
	}
	@SuppressWarnings("javadoc")
	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}
	@SuppressWarnings("javadoc")
	public void setRealClientType(String clienttype) {
		this.clienttype = clienttype;
	}
	@SuppressWarnings("javadoc")
	public String getUserAgent() {
		return userAgent;
	}
	@SuppressWarnings("javadoc")
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	@SuppressWarnings("javadoc")
	public String getMultiDialogSupport() {
		return multiDialogSupport;
	}
	@SuppressWarnings("javadoc")
	public void setMultiDialogSupport(String multiDialogSupport) {
		this.multiDialogSupport = multiDialogSupport;
	}
	@SuppressWarnings("javadoc")
	public String getDeliveryPlatform() {
		return deliveryPlatform;
	}
	@SuppressWarnings("javadoc")
	public void setDeliveryPlatform(String deliveryPlatform) {
		this.deliveryPlatform = deliveryPlatform;
	}
	@SuppressWarnings("javadoc")
	public String getDeviceFamily() {
		return deviceFamily;
	}
	@SuppressWarnings("javadoc")
	public void setDeviceFamily(String deviceFamily) {
		this.deviceFamily = deviceFamily;
	}
	@SuppressWarnings("javadoc")
	public String getOsName() {
		return osName;
	}
	@SuppressWarnings("javadoc")
	public void setOsName(String osName) {
		this.osName = osName;
	}
	@SuppressWarnings("javadoc")
	public Boolean getWebchatsupport() {
		return webchatsupport;
	}
	@SuppressWarnings("javadoc")
	public void setWebchatsupport(Boolean webchatsupport) {
		this.webchatsupport = webchatsupport;
	}
	@SuppressWarnings("javadoc")
	public Integer getNormalflash() {
		return normalflash;
	}
	@SuppressWarnings("javadoc")
	public void setNormalflash(Integer normalflash) {
		this.normalflash = normalflash;
	}
	@SuppressWarnings("javadoc")
	@Override
	public String toString() {
		// Lists every field of this class under its own field name, so clientType and clienttype
		// both appear. No state from RequestMessage is included, because super.toString() is not
		// called.
		return "AbstractLoginRequest [userName=" + userName + ", mode=" + mode + ", version=" + version
				+ ", clientType=" + clientType + ", lang=" + lang + ", casinoName=" + casinoName + ", deviceId="
				+ deviceId + ", clienttype=" + clienttype + ", clientPlatform=" + clientPlatform + ", userAgent="
				+ userAgent + ", deliveryPlatform=" + deliveryPlatform + ", deviceFamily=" + deviceFamily + ", osName="
				+ osName + ", multiDialogSupport=" + multiDialogSupport + ", webchatsupport=" + webchatsupport
				+ ", normalflash=" + normalflash + "]";
	}
}
