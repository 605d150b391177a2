/*
 * Declares hooks for activity resume and pause, the moment before logout and alert-dialog closing,
 * plus a nested before-logout callback type.
 */
package com.bralevo.unified.commons;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface WaitingMessagesManager {

    void onResume(@NonNull final Activity activity);

    void onPause();

    void onBeforeLogout();

    void onAlertDialogClosed();

    public interface OnBeforeLogoutCallback {

        void onBeforeLogout();
    }
}
