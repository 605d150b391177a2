/*
 * Reads the host app's version name, version code and label from the PackageManager. Each value is
 * looked up on its first request and cached in a field for later calls. When a lookup fails, the
 * getter stores a fixed fallback instead, so callers always get a non-null string and the failing
 * lookup is not retried.
 */
package com.pribelix.android.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pribelix.android.sdk.internal.log.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Retrieves details from the installed app
 */
@Singleton
public class AppDetails {

    /**
     * Used only to reach the PackageManager and this app's package name.
     */
    private Context context;
    /**
     * These three caches stay null until their getter first runs; null is the "not yet read"
     * marker.
     */
    private String appVersion;
    private String appVersionCode;
    private String appName;

    @Inject
    public AppDetails(Context context) {
        this.context = context;
    }

    public String getAppVersion() {
        if (appVersion == null) {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Caching the fallback means a missing package is logged once, and "1.0" is
                // returned on every later call.
                appVersion = "1.0";
                Logger.e("Could not get app version - defaulted to " + appVersion, e);
            }
        }
        return appVersion;
    }

    public String getAppVersionCode() {
        if (appVersionCode == null) {
            try {
                // The integer code is stored as text, e.g. 42 becomes "42", so all getters return
                // Strings.
                int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                appVersionCode = String.valueOf(versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                appVersionCode = "1";
                Logger.e("Could not get app build version - defaulted to " + appVersionCode, e);
            }
        }
        return appVersionCode;
    }

    public String getAppName() {
        if (appName == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
                if (applicationInfo != null) {
                    appName = packageManager.getApplicationLabel(applicationInfo).toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("Could not get application label", e);
            }

            // Covers both the exception path and a null applicationInfo, so either case ends with
            // "(unknown)".
            if (appName == null) {
                appName = "(unknown)";
            }
        }

        return appName;
    }
}
