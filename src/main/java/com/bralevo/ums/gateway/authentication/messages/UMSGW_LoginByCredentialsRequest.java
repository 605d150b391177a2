/*
 * Models a login by user name and password (or email) as a message on top of
 * OGPSystemBaseLoginRequest. The full constructor splits its arguments in two. Client, device and
 * channel details, together with the fingerprint, go to the base class; the credentials, email and
 * custom key/value data are kept here. The waiting-messages flag can be reached through two pairs
 * of accessors over one field. The interface getters expose the login data to consumers, and
 * toString hides the password's content while still showing its length.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByCredentialsInfo;

import java.util.List;

public class UMSGW_LoginByCredentialsRequest extends OGPSystemBaseLoginRequest
        implements ILoginByCredentialsInfo {
    private static final long serialVersionUID = -3771041558678203376L;
    /**
     * The ID is taken from the UMSGW_UMSLoginRequest enum constant, not from a constant named
     * after this class.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginRequest
            .getId();
    private String userName;
    private String password;
    private List<KeyValue> customData;
    private Boolean getWaitingMessages;

    public UMSGW_LoginByCredentialsRequest() {
        super(ID);
    }

    /**
     * Argument order must match exactly: 26 parameters, many of them Strings, so swapping two of
     * the same type still compiles. The waiting-messages flag is not among the arguments, so it
     * stays null unless a setter is called afterwards.
     */
    public UMSGW_LoginByCredentialsRequest(String userName, String email,
                                           String password, String clientPlatform, String clientType,
                                           String clientVersion, int realMode, String ipAddress,
                                           String languageCode, String kioskCode, String clientSkin,
                                           String timeZoneId, String casinoName, Integer errorLevel,
                                           String deviceType, String deliveryPlatform, String deviceBrowser,
                                           String osName, String osVersion, String deviceId, String deviceFamily,
                                           String gameType, String gameTypePrefix, String clientChannel, List<KeyValue> customData, String fingerprint) {
        super(ID, clientPlatform, clientType, clientVersion, realMode, ipAddress, languageCode,
                kioskCode, clientSkin, timeZoneId, casinoName, errorLevel, deviceType, deliveryPlatform, deviceBrowser, osName, osVersion, deviceId, deviceFamily, gameType, gameTypePrefix, clientChannel, fingerprint);
        this.userName = userName;
        this.password = password;
        // email is not declared in this class; it is a field inherited from the base request,
        // written here directly.
        this.email = email;
        this.customData = customData;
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

    /**
     * @return the customData
     */
    @Override
    public List<KeyValue> getCustomData() {
        return customData;
    }

    /**
     * @param customData the customData to set
     */
    public void setCustomData(List<KeyValue> customData) {
        this.customData = customData;
    }

    /* (non-Javadoc)
     * @see com.bralevo.ums.common.types.authentication.request.ILoginByCredentialsInfo#getWaitingMessages()
     */
    @Override
    public Boolean getWaitingMessages() {
        // Returns the same field that getGetWaitingMessages returns; it may be null, because
        // nothing gives it a default.
        return getWaitingMessages;
    }

    /**
     * @param getWaitingMessages the getWaitingMessages to set
     */
    public void setWaitingMessages(Boolean getWaitingMessages) {
        // Writes the same field as setGetWaitingMessages, so the two setters can be used
        // interchangeably.
        this.getWaitingMessages = getWaitingMessages;
    }

    /**
     * Second accessor pair over the same getWaitingMessages field, named after the field itself
     * rather than after the interface getter.
     */
    public Boolean getGetWaitingMessages() {
        return getWaitingMessages;
    }

    public void setGetWaitingMessages(Boolean getWaitingMessages) {
        this.getWaitingMessages = getWaitingMessages;
    }

    @Override
    public String toString() {
        // The password is shown only as its length between markers: for "secret" the output reads
        // "pass-**6**", and for a null password it reads "pass-**0**".
        StringBuilder builder = new StringBuilder();
        builder.append("LoginByCredentialsRequest [userName=");
        builder.append(userName);
        builder.append(", email=");
        builder.append(email);
        builder.append(", password=");
        builder.append("pass-**");
        builder.append(password == null ? 0 : password.length());
        builder.append("**");
        builder.append(", ");
        builder.append(", customData=");
        builder.append(customData);
        builder.append(", getWaitingMessages=");
        builder.append(getWaitingMessages);
        // The base request's own description is appended inside the brackets, after the
        // waiting-messages value.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();

    }
}
