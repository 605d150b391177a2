/*
 * Extends the shared ReconnectionManager with a hook that starts connection monitoring once the
 * user has logged in.
 */
package com.bralevo.gameplatform.reconnection;

import android.app.FragmentManager;
import android.support.annotation.NonNull;

import com.bralevo.unified.commons.ReconnectionManager;

public interface NgmReconnectionManager extends ReconnectionManager {
    void onUserLoggedIn(@NonNull FragmentManager fragmentManager, @NonNull ReconnectionListener reconnectionListener);
}
