/*
 * Broadcast receiver that passes each received intent to the Localytics and AppsFlyer referral
 * receivers, creating a fresh instance of each per broadcast.
 */
package com.bralevo.middle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.localytics.android.ReferralReceiver;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReferralReceiver localytics = new ReferralReceiver();
        localytics.onReceive(context, intent);
        // Runs after the Localytics receiver, with the same context and intent.
        SingleInstallBroadcastReceiver appsFlyerNonMexos = new SingleInstallBroadcastReceiver();
        appsFlyerNonMexos.onReceive(context, intent);
    }
}
