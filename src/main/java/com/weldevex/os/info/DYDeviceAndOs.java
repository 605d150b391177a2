package com.weldevex.os.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;

import com.weldevex.engine.DYEngine;

import java.util.Locale;

/**
 * Facts about the device and its OS for the targeting conditions.
 */
public final class DYDeviceAndOs {

    /** getNetworkType's answer when there is no connection. */
    public static final int NETWORK_NONE = -1;

    private DYDeviceAndOs() {}

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersionName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The ConnectivityManager type of the active connection (e.g. TYPE_WIFI, TYPE_MOBILE), or
     * NETWORK_NONE.
     */
    public static int getNetworkType() {
        return getNetworkType(DYEngine.getContext());
    }

    /**
     * Package-private so the receivers can pass the Context they are handed.
     */
    static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none.
        return info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    }

    /**
     * The battery charge in percent, or -1 when unknown.
     */
    public static int getRemainingBatteryPercentage() {
        Context context = DYEngine.getContext();
        if (context == null) {
            return -1;
        }
        // A null receiver returns the current sticky ACTION_BATTERY_CHANGED broadcast without
        // registering anything, so nothing needs unregistering.
        return getBatteryPercentage(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    static int getBatteryPercentage(Intent batteryStatus) {
        if (batteryStatus == null) {
            return -1;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division rounds down: level 45 of scale 50 gives 90, and 199 of 200 gives 99.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
