package com.bralevo.unified.commons.model;

import com.bralevo.middle.ums.message.data.GetPlayerInfoData;

/**
 * The current user: login state, credentials, balances and the player info from the server.
 * One instance lives for the whole app; logging out clears the per-user data.
 */
public class UserInfo {

    /**
     * Final and never reset: the same credentials object survives setLoggedOut.
     */
    private final LoginCredentials loginCredentials = new LoginCredentials();
    private BalanceInfo balanceInfo = new BalanceInfo();
    private boolean loggedIn;
    private String email;
    private String advertiser;
    private String tcVersionReference;
    private GetPlayerInfoData playerInfoData;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn() {
        loggedIn = true;
    }

    /**
     * Clears every per-user field except the credentials.
     */
    public void setLoggedOut() {
        loggedIn = false;
        // A new object rather than a reset, so a BalanceInfo obtained earlier from getBalanceInfo
        // keeps the old values.
        balanceInfo = new BalanceInfo();
        email = null;
        advertiser = null;
        tcVersionReference = null;
        playerInfoData = null;
    }

    public LoginCredentials getLoginCredentials() {
        return loginCredentials;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getTcVersionReference() {
        return tcVersionReference;
    }

    public void setTcVersionReference(String tcVersionReference) {
        this.tcVersionReference = tcVersionReference;
    }

    public GetPlayerInfoData getPlayerInfoData() {
        return playerInfoData;
    }

    public void setPlayerInfoData(GetPlayerInfoData playerInfoData) {
        this.playerInfoData = playerInfoData;
    }
}
