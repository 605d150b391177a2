package com.bralevo.unified.commons;

import android.app.Activity;

/**
 * Shows the popups that follow a login (last login, nickname) one at a time on the resumed
 * activity.
 */
public interface LoginPopupsManager {

    void onResume(Activity activity);

    void onPause();

    /**
     * Callbacks from the popups themselves, letting the manager move on to the next one.
     */
    void onLastLoginClosed();

    void onNicknameOkClicked(String nickname);

    boolean isAllDialogsWereShowed();

    /**
     * Implemented by the activity that shows the popups.
     */
    interface Listener {
        void onLoginPopupsWereShowed();
    }
}
