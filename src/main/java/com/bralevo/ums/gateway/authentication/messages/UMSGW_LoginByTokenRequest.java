/*
 * Models a login by session token, as a message on top of OGPSystemBaseLoginRequest. Its structure
 * mirrors the external-token request. The long constructor sends client and device details plus
 * the fingerprint to the base class, and keeps the session token, user name and email here. The
 * waiting-messages flag is reached through two accessor pairs, and toString masks the session
 * token through SecurityUtils.getMaskedToken.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.galaxy.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByTokenRequestInfo;

public class UMSGW_LoginByTokenRequest extends OGPSystemBaseLoginRequest implements
        ILoginByTokenRequestInfo {

    private static final long serialVersionUID = 7402026479217310061L;

    /**
     * Taken from the UMSGW_UMSLoginByTokenRequest enum constant, and passed to the base class by
     * both constructors.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByTokenRequest.getId();

    private String userName;

    private String sessionToken;

    private Boolean getWaitingMessages;


    public UMSGW_LoginByTokenRequest() {
        super(ID);
    }

    /**
     * 25 positional parameters, with userName, email and sessionToken first; the rest go straight
     * to the base constructor in the same order. The waiting-messages flag is not among them and
     * stays null.
     */
    public UMSGW_LoginByTokenRequest(String userName, String email, String sessionToken,
                                     String clientPlatform, String clientType, String clientVersion, int realMode,
                                     String ipAddress, String languageCode, String kioskCode, String clientSkin,
                                     String timeZoneId, String casinoName, Integer errorLevel, String deviceType, String deliveryPlatform, String deviceBrowser,
                                     String osName, String osVersion, String deviceId, String deviceFamily,
                                     String gameType, String gameTypePrefix, String clientChannel, String fingerprint) {
        super(ID, clientPlatform, clientType, clientVersion, realMode, ipAddress, languageCode,
                kioskCode, clientSkin, timeZoneId, casinoName, errorLevel, deviceType, deliveryPlatform, deviceBrowser, osName, osVersion, deviceId, deviceFamily, gameType, gameTypePrefix, clientChannel, fingerprint);
        this.userName = userName;
        this.sessionToken = sessionToken;
        // Writes the email field inherited from the base request, since this class declares none.
        this.email = email;
    }

    /**
     * @return the sessionToken
     */
    @Override
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * @param sessionToken the sessionToken to set
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * @return the username
     */
    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the username to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /* (non-Javadoc)
     * @see com.bralevo.ums.common.types.authentication.request.ILoginByTokenRequestInfo#getWaitingMessages()
     */
    @Override
    public Boolean getWaitingMessages() {
        // Reads the field shared with getGetWaitingMessages. The result is null until one of the
        // two setters has run.
        return getWaitingMessages;
    }

    /**
     * This setter and setGetWaitingMessages write one field, so whichever is called last decides
     * the value.
     */
    public void setWaitingMessages(Boolean getWaitingMessages) {
        this.getWaitingMessages = getWaitingMessages;
    }

    public Boolean getGetWaitingMessages() {
        return getWaitingMessages;
    }

    public void setGetWaitingMessages(Boolean getWaitingMessages) {
        this.getWaitingMessages = getWaitingMessages;
    }

    /**
     * Returns the email address if used in login info
     *
     * @return email address
     */
    @Override
    public String getEmail() {
        return email;
    }

    /**
     * Sets the mail associated with this user
     *
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Only the masked form of the session token is appended; the raw value never enters the
        // builder.
        String maskedSessionToken = SecurityUtils.getMaskedToken(sessionToken);
        StringBuilder builder = new StringBuilder();
        builder.append("LoginByTokenRequest");
        builder.append(" [sessionToken=").append(maskedSessionToken);
        builder.append(", userName=").append(userName);
        builder.append(", getWaitingMessages=").append(getWaitingMessages);
        builder.append(", email=").append(email);
        // The base request's description is appended after a comma, before the closing bracket.
        builder.append(", ").append(super.toString()).append("]");
        return builder.toString();
    }
}
