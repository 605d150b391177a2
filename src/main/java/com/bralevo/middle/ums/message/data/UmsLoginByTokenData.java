/*
 * Holds the result Gson maps from a token-login JSON response: a session token with its expiry,
 * the previous login time, username, player code, currency and a real-mode flag. Times stay as raw
 * text, and toString renders the object back to JSON with a new Gson.
 */
package com.bralevo.middle.ums.message.data;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public final class UmsLoginByTokenData {
    @SerializedName("sessionToken")
    public final String sessionToken;

    @SerializedName("sessionTokenExpirationTime")
    public final String sessionTokenExpirationTime;

    @SerializedName("previousLoginTime")
    public final String previousLoginTime;

    @SerializedName("username")
    public final String username;

    /**
     * Primitive long, so when Gson fills the object without running the constructor a missing key
     * leaves 0, not null.
     */
    @SerializedName("playerCode")
    public final long playerCode;

    @SerializedName("currencyCode")
    public final String currencyCode;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("realMode")
    public final boolean realMode;

    public UmsLoginByTokenData(@Nullable String sessionToken,
                               @Nullable String sessionTokenExpirationTime,
                               @Nullable String previousLoginTime,
                               @Nullable String username,
                               long playerCode,
                               @Nullable String currencyCode,
                               boolean realMode) {
        this.sessionToken = sessionToken;
        this.sessionTokenExpirationTime = sessionTokenExpirationTime;
        this.previousLoginTime = previousLoginTime;
        this.username = username;
        this.playerCode = playerCode;
        this.currencyCode = currencyCode;
        this.realMode = realMode;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
