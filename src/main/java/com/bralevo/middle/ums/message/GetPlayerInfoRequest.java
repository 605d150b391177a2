/*
 * Immutable request for player information. The constructor fixes the message id and stores four
 * public final fields, each bound to a fixed JSON key. toString renders the whole request as JSON
 * through Gson.
 */
package com.bralevo.middle.ums.message;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Request for player information.
 */

public final class GetPlayerInfoRequest extends RequestMessage {
    /**
     * Lint limits requestType to the two constants below. SOURCE retention drops the annotation at
     * compile time, so at runtime the constructor stores whatever string it receives, including
     * null.
     */
    @StringDef({REQUEST_TYPE_ALL, REQUEST_TYPE_MARKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    public static final String REQUEST_TYPE_ALL = "all";
    public static final String REQUEST_TYPE_MARKED = "marked";

    /**
     * SerializedName fixes each JSON key, so renaming a Java field leaves the wire format
     * unchanged.
     */
    @SerializedName("requestType")
    public final String requestType;
    @SerializedName("requestedPlayerData")
    public final List<Integer> requestedPlayerData;
    @SerializedName("playerNetworkDataFilters")
    public final List<String> playerNetworkDataFilters;
    @SerializedName("returnContactPreferences")
    public final boolean returnContactPreferences;

    /**
     * The type and both lists may be null and are stored by reference without copying, so later
     * changes to the caller's lists appear in this request.
     */
    public GetPlayerInfoRequest(@Nullable @RequestType final String requestType,
                                @Nullable final List<Integer> requestedPlayerData,
                                @Nullable final List<String> playerNetworkDataFilters,
                                final boolean returnContactPreferences) {
        super(MessagesEnum.UMSGW_UMSGetPlayerInfoRequest.getId());
        this.requestType = requestType;
        this.requestedPlayerData = requestedPlayerData;
        this.playerNetworkDataFilters = playerNetworkDataFilters;
        this.returnContactPreferences = returnContactPreferences;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
