/*
 * Receives push broadcasts and hands each intent to EzPushGcmListenerService in this app's
 * package, starting it under a wake lock through WakefulBroadcastReceiver, then marks the
 * broadcast result as OK.
 */
package com.bralevo.middle.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bralevo.middle.push.ezpush.gcm.EzPushGcmListenerService;

public class GcmBroadCastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                EzPushGcmListenerService.class.getName());

        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
