/*
 * Holds one contact-channel entry as Gson maps it from the JSON keys channel, type, preference and
 * isInvalid, and appears in lists inside GetPlayerInfoData; every field is final and set once, and
 * toString writes the object back to JSON through a new Gson instance.
 */
package com.bralevo.middle.ums.message.data;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ContactChannelSetting {

    public static final String CHANNEL_EMAIL = "email";
    public static final String CHANNEL_SMS = "SMS";
    public static final String CHANNEL_DIRECT_MAIL = "directMail";
    public static final String CHANNEL_MOBILE_PUSH = "mobilePush";
    public static final String CHANNEL_PHONE = "phone";

    @SerializedName("channel")
    public final String channel;

    @SerializedName("type")
    public final String type;

    @SerializedName("preference")
    public final boolean preference;
    @SerializedName("isInvalid")
    public final boolean isInvalid;

    public ContactChannelSetting(@Nullable String channel, @Nullable String type, boolean preference, boolean isInvalid) {
        this.channel = channel;
        this.type = type;
        this.preference = preference;
        this.isInvalid = isInvalid;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Source retention only, so it lets lint check String arguments against the five constants and
     * leaves nothing at run time; the constructor's channel parameter does not carry it, so any
     * text or null is accepted there.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({CHANNEL_EMAIL, CHANNEL_SMS, CHANNEL_DIRECT_MAIL, CHANNEL_MOBILE_PUSH, CHANNEL_PHONE})
    public @interface Channel {
    }
}
