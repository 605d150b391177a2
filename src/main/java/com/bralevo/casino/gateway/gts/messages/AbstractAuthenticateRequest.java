/*
 * Abstract base for authentication requests. It holds the caller's identity (user, casino,
 * device), a client description (platform, type, version), stake and winnings limits, a game title
 * and a playFor string. Subclasses choose the message ID through the constructor. Every field is a
 * plain mutable property with no validation: strings start as null and the three long limits start
 * at 0 until they are set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.messages.api.RequestMessage;

public abstract class AbstractAuthenticateRequest extends RequestMessage {

    private static final long serialVersionUID = 6056911371710102297L;
    private String userName;
    private String casinoName;
    private String clientPlatform;
    private String clientType;
    private String clientVersion;
    private String deviceId;
    /**
     * minStake, maxStake and maxWinnings are primitive longs, so an unset limit reads back as 0
     * and cannot be told apart from an explicit 0.
     */
    private long minStake;
    private long maxStake;
    private long maxWinnings;
    private String gameTitle;

    /**
     * Stored and returned exactly as given, with no check on its value.
     */
    private String playFor;

    /**
     * Takes a boxed Integer ID and passes it to RequestMessage, so each concrete subclass fixes
     * its own ID here.
     */
    public AbstractAuthenticateRequest(Integer id) {
        super(id);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setPlayFor(String playFor) {
        this.playFor = playFor;
    }

    public String getUserName() {
        return userName;
    }

    public String getCasinoName() {
        return casinoName;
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

    public String getPlayFor() {
        return playFor;
    }

    public long getMaxWinnings() {
        return maxWinnings;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getMinStake() {
        return minStake;
    }

    public long getMaxStake() {
        return maxStake;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setMaxWinnings(long maxWinnings) {
        this.maxWinnings = maxWinnings;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMinStake(long minStake) {
        this.minStake = minStake;
    }

    public void setMaxStake(long maxStake) {
        this.maxStake = maxStake;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Lists every field of this class and then the RequestMessage part from super.toString(),
        // all on one bracketed line.
        return "AbstractAuthenticateRequest [userName=" + userName + ", casinoName=" + casinoName
               + ", clientPlatform=" + clientPlatform + ", clientType=" + clientType
               + ", clientVersion=" + clientVersion + ", playFor=" + playFor + ", maxWinnings="
               + maxWinnings + ", deviceId=" + deviceId
               + ", minStake=" + minStake + ", maxStake=" + maxStake + ", gameTitle=" + gameTitle
               + ", " + super.toString() + "]";
    }
}
