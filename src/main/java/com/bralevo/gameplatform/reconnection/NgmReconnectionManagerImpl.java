/*
 * Wraps the lobby's ReconnectionManager and uses one flag to track whether it is registered. Both
 * onResume overloads always forward the call and set the flag. onUserLoggedIn forwards only when
 * the manager is not yet registered, and onPause forwards only when it is. As a result, repeated
 * pauses, or a login after a resume, never reach the lobby manager twice.
 */
package com.bralevo.gameplatform.reconnection;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.bralevo.unified.commons.ReconnectionManager;

import rx.Observable;

public class NgmReconnectionManagerImpl implements NgmReconnectionManager {
    private final ReconnectionManager lobbyReconnectionManager;
    /**
     * True from an onResume, or from an onUserLoggedIn that registered, until the next onPause.
     */
    private boolean isRegistered;

    public NgmReconnectionManagerImpl(@NonNull ReconnectionManager lobbyReconnectionManager) {
        this.lobbyReconnectionManager = lobbyReconnectionManager;
        isRegistered = false;
    }

    @Override
    public void onResume(FragmentManager fragmentManager, ReconnectionListener reconnectionListener) {
        lobbyReconnectionManager.onResume(fragmentManager, reconnectionListener);
        isRegistered = true;
    }

    @Override
    public void onResume(android.app.FragmentManager fragmentManager, ReconnectionListener reconnectionListener) {
        lobbyReconnectionManager.onResume(fragmentManager, reconnectionListener);
        isRegistered = true;
    }

    @Override
    public void onPause() {
        // A pause with no preceding resume or login is ignored.
        if (isRegistered) {
            lobbyReconnectionManager.onPause();
            isRegistered = false;
        }
    }

    @Override
    public void onReconnectionDialogButtonClicked(DialogAction action) {
        lobbyReconnectionManager.onReconnectionDialogButtonClicked(action);
    }

    @Override
    public Observable<Boolean> observeConnection() {
        return lobbyReconnectionManager.observeConnection();
    }

    @Override
    public void onUserLoggedIn(@NonNull android.app.FragmentManager fragmentManager, @NonNull ReconnectionListener reconnectionListener) {
        // Skipped when onResume has already registered, so the lobby manager is not resumed a
        // second time.
        if (!isRegistered) {
            lobbyReconnectionManager.onResume(fragmentManager, reconnectionListener);
            isRegistered = true;
        }
    }
}
