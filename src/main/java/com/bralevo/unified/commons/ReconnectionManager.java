package com.bralevo.unified.commons;

import android.app.FragmentManager;

import rx.Observable;

/**
 * Watches the connection while a screen is resumed and shows the no-connection dialogs on that
 * screen.
 */
public interface ReconnectionManager {

    /** The buttons of the no-connection dialog. */
    enum DialogAction {
        Ok, Close, Retry, Retrying
    }

    /**
     * Overloads for the support-library and the platform FragmentManager.
     */
    void onResume(android.support.v4.app.FragmentManager fragmentManager, ReconnectionListener listener);

    void onResume(FragmentManager fragmentManager, ReconnectionListener listener);

    void onPause();

    void onReconnectionDialogButtonClicked(DialogAction action);

    /**
     * Emits connection state changes as true or false.
     */
    Observable<Boolean> observeConnection();

    /**
     * Implemented by the resumed screen.
     */
    interface ReconnectionListener {
        void onReconnected();

        void onFailedToReconnect();

        void navigateToMainScreen();
    }
}
