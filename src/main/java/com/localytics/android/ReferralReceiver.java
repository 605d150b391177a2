package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the install referrer broadcast and keeps the referrer for the SDK's events.
 */
public class ReferralReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String referrer = intent.getStringExtra("referrer");
        // A missing or empty referrer is ignored; otherwise the delegate is initialised with this
        // context before the referrer is set.
        if (referrer != null && referrer.length() > 0)
        {
            LocalyticsDelegate delegate = LocalyticsDelegate.get();
            delegate.init(context);
            delegate.setInstallReferrer(referrer);
        }
    }
}
