/*
 * Forwards app start and close notifications to the SdkAgent, but only while a static flag is on.
 * The flag starts off, so nothing is sent until setEnabled(true) is called.
 */
package com.bralevo.nativeclient;

import android.content.Context;

import com.dalrito.sdk.SdkAgent;

public class DalritoHelper {

    /**
     * Shared by every caller in the process; it defaults to false.
     */
    private static boolean enabled;

    private DalritoHelper() {
    }

    public static void setEnabled(boolean enabled) {
        DalritoHelper.enabled = enabled;
    }

    public static void appStarted(Context context) {
        if (dalritoEnabled()) {
            SdkAgent.appStarted(context);
        }
    }

    public static void appClosed(Context context) {
        if (dalritoEnabled()) {
            SdkAgent.appClosed(context);
        }
    }

    private static boolean dalritoEnabled() {
        return enabled;
    }

}
