/*
 * Groups small Android helpers that can be injected with no dependencies: finding the app's icon
 * resource and building PendingIntents that reach a broadcast receiver or start an activity.
 */
package com.pribelix.android.sdk.internal;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

public class Utils {

    @Inject
    public Utils() {
        //Empty constructor required for Dagger injection
    }

    public int getApplicationIcon(Context context) {
        Application application;

        // Uses the given Context as the Application when it already is one, and otherwise uses its
        // application context; the returned icon is the resource id from ApplicationInfo.
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }

        return application.getApplicationInfo().icon;
    }

    public PendingIntent getPendingIntentBroadcast(Context context, String action, Class<?> receiverClass) {
        Intent intent = new Intent(context, receiverClass);

        if (action != null) {
            intent.setAction(action);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT means any existing matching PendingIntent for
        // the same receiver and action is cancelled and replaced.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public PendingIntent getPendingIntentActivity(Context context, int notificationId, Intent notificationIntent, int setFlag) {
        // notificationId serves as the request code, so different ids give distinct PendingIntents
        // even for otherwise equal intents.
        return PendingIntent.getActivity(context, notificationId, notificationIntent, setFlag);
    }
}
