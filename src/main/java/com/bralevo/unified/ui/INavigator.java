package com.bralevo.unified.ui;

import android.os.Bundle;

/**
 * The screen host (activity) that a presenter navigates through.
 */
public interface INavigator {

    void showSearch();

    void navigateToForceUpdateScreen();

    /** Restarts the app from the splash screen. */
    void launchApp(boolean checkMaintenancePage);

    void showAutoLogin(String username, String password, String temptoken, String externalToken, Bundle extras);
}
