/*
 * Mutable IInfo payload for a token login: account balance, currency, broken game names, nickname,
 * VIP level, a secret string, several Boolean flags and login times. It has only field accessors
 * and no validation, so whatever a producer sets is passed through unchanged.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class LoginWithTokenInfo implements IInfo {

    /**
     * Primitive long, so an unset balance reads as 0 rather than null; no unit is fixed here.
     */
    private long balance;
    private String currency;
    /**
     * The setter keeps the given list reference without copying it, and the list may be null.
     */
    private List<String> brokenGames;
    private String nickname;
    /**
     * Primitive int, so it reads as 0 when never set.
     */
    private int vipLevel;
    private String secret;
    /**
     * These Boolean flags are wrappers and stay null until set, so a caller unboxing one into
     * boolean must check for null first or get a NullPointerException.
     */
    private Boolean funProgressiveEnabled;
    private Boolean isJustSignedUp;
    private Boolean isDisabledGaming;
    /**
     * Login times are kept as plain strings; no format is parsed or checked here.
     */
    private String lastLoginTime;
    private Boolean canBeKickedOut;
    private String loginTime;

    public long getBalance() {
        return balance;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getBrokenGames() {
        return brokenGames;
    }

    public String getCurrency() {
        return currency;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getSecret() {
        return secret;
    }

    public Boolean getFunProgressiveEnabled() {
        return funProgressiveEnabled;
    }

    public Boolean getIsJustSignedUp() {
        return isJustSignedUp;
    }

    public Boolean getIsDisabledGaming() {
        return isDisabledGaming;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public Boolean getCanBeKickedOut() {
        return canBeKickedOut;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBrokenGames(List<String> brokenGames) {
        this.brokenGames = brokenGames;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setFunProgressiveEnabled(Boolean funProgressiveEnabled) {
        this.funProgressiveEnabled = funProgressiveEnabled;
    }

    public void setIsJustSignedUp(Boolean isJustSignedUp) {
        this.isJustSignedUp = isJustSignedUp;
    }

    public void setIsDisabledGaming(Boolean isDisabledGaming) {
        this.isDisabledGaming = isDisabledGaming;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setCanBeKickedOut(Boolean canBeKickedOut) {
        this.canBeKickedOut = canBeKickedOut;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
