package com.bralevo.unified.commons;

import android.app.Activity;

import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;

/**
 * Shows the window session (bonus) notifications on the resumed activity.
 */
public interface IWindowSessionManager {

    /**
     * Pair with onPause; between the two calls the given activity is the one notifications go to.
     */
    void onResume(Activity activity);

    void onPause();

    void showPendingMessages();

    void setRegulationDialogPolicy(RegulationDialogPolicy regulationDialogPolicy);

    /**
     * isAccept tells whether the user accepted wsDialog.
     */
    void acceptDialog(boolean isAccept, WindowSessionNotification wsDialog);

    void removeCurrentNotificationFromQueue();

    /**
     * Implemented by screens that may hold bonus messages back (a game while it is busy).
     */
    interface BonusListener {
        boolean canShowBonusMessage();
    }
}
