/*
 * Models a login by network nickname and password, with an optional system ID, as a message on top
 * of OGPSystemBaseLoginRequest. The full constructor forwards client and device details to the
 * base class, and keeps the nickname, password and system ID here. Unlike the credentials and
 * token requests, it takes no fingerprint and calls the base constructor overload without one. The
 * waiting-messages flag is reached through two accessor pairs, and toString shows only the
 * password's length.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByNetworkNickname;

public class UMSGW_LoginByNetworkNicknameRequest extends
        OGPSystemBaseLoginRequest implements ILoginByNetworkNickname {
    private static final long serialVersionUID = -3771041558678203376L;
    /**
     * Taken from the UMSGW_UMSLoginByNetworkNicknameRequest enum constant, and used by both
     * constructors.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByNetworkNicknameRequest.getId();

    private String nickname;

    private String password;

    private Boolean getWaitingMessages;

    private String systemId;

    public UMSGW_LoginByNetworkNicknameRequest() {
        super(ID);
    }

    /**
     * 24 parameters, with systemId placed between casinoName and errorLevel. Callers must keep
     * that order, because neighbouring String arguments can swap without a compile error. The
     * waiting-messages flag is left null.
     */
    public UMSGW_LoginByNetworkNicknameRequest(String nickname, String password,
                                               String clientPlatform, String clientType, String clientVersion,
                                               int realMode, String ipAddress, String languageCode,
                                               String kioskCode, String clientSkin, String timeZoneId,
                                               String casinoName, String systemId, Integer errorLevel, String deviceType,
                                               String deliveryPlatform, String deviceBrowser, String osName, String osVersion,
                                               String deviceId, String deviceFamily, String gameType,
                                               String gameTypePrefix, String clientChannel) {
        super(ID, clientPlatform, clientType, clientVersion, realMode, ipAddress, languageCode,
                kioskCode, clientSkin, timeZoneId, casinoName, errorLevel, deviceType, deliveryPlatform,
                deviceBrowser, osName, osVersion, deviceId, deviceFamily, gameType, gameTypePrefix, clientChannel);
        this.nickname = nickname;
        this.password = password;
        this.systemId = systemId;
    }

    /**
     * @return the password
     */
    @Override
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /* (non-Javadoc)
     * @see com.bralevo.ums.common.types.authentication.request.ILoginByNetworkNickname#getWaitingMessages()
     */
    @Override
    public Boolean getWaitingMessages() {
        // Returns the field shared with getGetWaitingMessages, which may be null.
        return getWaitingMessages;
    }

    /**
     * @param getWaitingMessages the getWaitingMessages to set
     */
    public void setWaitingMessages(Boolean getWaitingMessages) {
        // Writes the same field as setGetWaitingMessages.
        this.getWaitingMessages = getWaitingMessages;
    }

    /**
     * Second accessor pair over the same field; either pair can set or read the flag.
     */
    public Boolean getGetWaitingMessages() {
        return getWaitingMessages;
    }

    public void setGetWaitingMessages(Boolean getWaitingMessages) {
        this.getWaitingMessages = getWaitingMessages;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The password appears as its length only, e.g. "pass-**8**" for an eight-character
        // password, or "pass-**0**" when it is null.
        StringBuilder builder = new StringBuilder();
        builder.append("LoginByNetworkNicknameRequest [nickname=");
        builder.append(nickname);
        builder.append(", password=");
        builder.append("pass-**");
        builder.append(password == null ? 0 : password.length());
        builder.append("**");
        builder.append(", systemId=");
        builder.append(systemId);
        builder.append(", getWaitingMessages=");
        builder.append(getWaitingMessages);
        builder.append(", ");
        // The base request's description is added after a separator, inside the closing bracket.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    /**
     * Interface getter for the nickname that the constructor or setNickname stored.
     */
    @Override
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

}
