// Stand-in for iovation's DevicePrint: the blackbox is the device's own attributes, Base64-encoded, read when start() runs.
package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

public final class DevicePrint {

    private static String blackbox;

    private DevicePrint() {
    }

    public static synchronized void start(Context context) {
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("manufacturer", Build.MANUFACTURER);
            attributes.put("model", Build.MODEL);
            attributes.put("sdk", Build.VERSION.SDK_INT);
            attributes.put("locale", Locale.getDefault().toString());
            attributes.put("timezone", TimeZone.getDefault().getID());
            attributes.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            attributes.put("package", context.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        blackbox = Base64.encodeToString(attributes.toString().getBytes(), Base64.NO_WRAP);
    }

    public static synchronized String getBlackbox(Context context) {
        if (blackbox == null) {
            start(context);
        }
        return blackbox;
    }
}
