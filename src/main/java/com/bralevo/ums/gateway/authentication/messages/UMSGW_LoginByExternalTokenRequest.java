/*
 * Models a login by a token issued elsewhere, as a message on top of OGPSystemBaseLoginRequest.
 * Its structure matches the credentials login. Client and device details plus the fingerprint go
 * to the base class through the long constructor. The external token, user name and email are set
 * here, and the waiting-messages flag is reached through two accessor pairs. In the text form,
 * toString passes the token through SecurityUtils.getMaskedToken.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.galaxy.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByExternalTokenRequest;

public class UMSGW_LoginByExternalTokenRequest extends OGPSystemBaseLoginRequest implements
        ILoginByExternalTokenRequest {

    private static final long serialVersionUID = 7402026479217310061L;

    /**
     * Taken from the UMSGW_UMSLoginByExternalTokenRequest enum constant, and passed to the base
     * class by both constructors.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByExternalTokenRequest.getId();

    private String userName;

    private String externalToken;

    private Boolean getWaitingMessages;

    public UMSGW_LoginByExternalTokenRequest() {
        super(ID);
    }

    /**
     * 25 parameters in a fixed positional order, which must stay aligned with the superclass
     * constructor's order. The waiting-messages flag is not a parameter, so it stays null until
     * set.
     */
    public UMSGW_LoginByExternalTokenRequest(String userName, String email, String externalToken,
                                             String clientPlatform, String clientType, String clientVersion, int realMode,
                                             String ipAddress, String languageCode, String kioskCode, String clientSkin,
                                             String timeZoneId, String casinoName, Integer errorLevel, String deviceType, String deliveryPlatform, String deviceBrowser,
                                             String osName, String osVersion, String deviceId, String deviceFamily,
                                             String gameType, String gameTypePrefix, String clientChannel, String fingerprint) {
        super(ID, clientPlatform, clientType, clientVersion, realMode, ipAddress, languageCode,
                kioskCode, clientSkin, timeZoneId, casinoName, errorLevel, deviceType, deliveryPlatform, deviceBrowser, osName, osVersion, deviceId, deviceFamily, gameType, gameTypePrefix, clientChannel, fingerprint);
        this.userName = userName;
        this.externalToken = externalToken;
        // Assigns the email field inherited from the base request; this class declares no email
        // field of its own.
        this.email = email;
    }

    /**
     * @return the externalToken
     */
    @Override
    public String getExternalToken() {
        return externalToken;
    }

    /**
     * @param externalToken the externalToken to set
     */
    public void setExternalToken(String externalToken) {
        this.externalToken = externalToken;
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
     * @see com.bralevo.ums.common.types.authentication.request.ILoginByExternalTokenRequest#getWaitingMessages()
     */
    @Override
    public Boolean getWaitingMessages() {
        // Shares its field with getGetWaitingMessages. The value can be null when neither setter
        // has run.
        return getWaitingMessages;
    }

    /**
     * This pair and the getGetWaitingMessages/setGetWaitingMessages pair write one field, so the
     * last call to either setter wins.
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
        // The raw token never reaches the built string; only the result of
        // SecurityUtils.getMaskedToken is appended.
        String maskedExternalToken = SecurityUtils.getMaskedToken(externalToken);
        StringBuilder builder = new StringBuilder();
        builder.append("LoginByExternalTokenRequest");
        builder.append(" [externalToken=").append(maskedExternalToken);
        builder.append(", userName=").append(userName);
        builder.append(", getWaitingMessages=").append(getWaitingMessages);
        builder.append(", email=").append(email);
        // The base request's description follows a comma, inside the closing bracket.
        builder.append(", ").append(super.toString()).append("]");
        return builder.toString();
    }
}
