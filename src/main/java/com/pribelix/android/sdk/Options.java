package com.pribelix.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorInt;

public class Options {
    public String appKey;
    public String portfolioAppKey;
    public String trackingId;
    public String portfolioTrackingId;
    public Class<? extends Activity> notificationActivity;
    public Intent appOpenInterstitialIntent;
    public boolean automaticallyTrackSessions = true;
    /**
     * -1 marks the icon and colour fields as not set by the caller.
     */
    public int appIcon = -1;
    public int appIconSilhouette = -1;
    /** Note: See {@link android.app.Notification.Builder#setColor(int)} */
    @ColorInt
    public int appIconBackgroundColor = -1;
    /**
     * May be left null; PribeLix defines DEFAULT_NOTIFICATION_CHANNEL_ID for use as a default.
     */
    public String notificationChannelId;
}
