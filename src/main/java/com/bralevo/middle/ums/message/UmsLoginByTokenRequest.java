/*
 * Immutable login-by-token request. The constructor fills nine public final fields, each bound to
 * a fixed JSON key, and takes the message id from MessagesEnum. toString renders the whole request
 * as JSON through Gson.
 */
package com.bralevo.middle.ums.message;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Login by token request.
 */
public final class UmsLoginByTokenRequest extends RequestMessage {
    @SerializedName("userName")
    public final String userName;
    @SerializedName("sessionToken")
    public final String sessionToken;
    @SerializedName("clientPlatform")
    public final String clientPlatform;
    @SerializedName("clientType")
    public final String clientType;
    @SerializedName("clientVersion")
    public final String clientVersion;
    /**
     * realMode is an int rather than a boolean, and this class places no limit on its value.
     */
    @SerializedName("realMode")
    public final int realMode;
    @SerializedName("languageCode")
    public final String languageCode;
    @SerializedName("casinoName")
    public final String casinoName;
    @SerializedName("deviceId")
    public final String deviceId;

    /**
     * The NonNull marks are annotations only. The constructor makes no null checks and stores
     * every argument as given, in the same order as the fields.
     */
    public UmsLoginByTokenRequest(@NonNull final String userName,
                                  @NonNull final String sessionToken,
                                  @NonNull final String clientPlatform,
                                  @NonNull final String clientType,
                                  @NonNull final String clientVersion,
                                  final int realMode,
                                  @NonNull final String languageCode,
                                  @NonNull final String casinoName,
                                  @NonNull final String deviceId) {
        // The id is passed to the parent first, because Java requires the super call before any
        // field is assigned.
        super(MessagesEnum.UMSGW_UMSLoginByTokenRequest.getId());
        this.userName = userName;
        this.sessionToken = sessionToken;
        this.clientPlatform = clientPlatform;
        this.clientType = clientType;
        this.clientVersion = clientVersion;
        this.realMode = realMode;
        this.languageCode = languageCode;
        this.casinoName = casinoName;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // The JSON output includes every field, sessionToken among them.
        return new Gson().toJson(this);
    }
}
