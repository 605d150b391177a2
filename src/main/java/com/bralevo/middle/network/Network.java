/*
 * Defines how callers connect to the socket gateway and recheck or force that connection, each as
 * an Rx `Single`. It also exposes the live and offline network managers, the connect, reconnect
 * and resubscribe event streams, the last known connection state and the request configuration.
 */
package com.bralevo.middle.network;

import android.content.Context;

import com.bralevo.unified.network.NCNetworkManager;

import rx.Observable;
import rx.Single;

public interface Network {

    Single<Void> connect(Context context, String port, String address, boolean secure);

    /**
     * The returned `Single` fails if connecting takes longer than `timeoutSeconds`.
     */
    Single<Void> connect(Context context, String port, String address, boolean secure, int timeoutSeconds);

    Single<Void> forceReconnect();

    Single<Void> checkNetworkConnection();

    NCNetworkManager getNetworkManager();

    NCNetworkManager getOfflineNetworkManager();

    Observable<Void> getConnectEventObservable();

    Observable<Void> getReconnectObservable();

    Observable<Void> getReSubscribeEventObservable();

    boolean isConnected();

    /**
     * Triggers re-registration of event handlers, announced through
     * `getReSubscribeEventObservable`.
     */
    void reSubscribe();

    NetworkConfiguration getNetworkConfiguration();

    class NoInternetException extends Exception {
        public NoInternetException(String text) {
            super(text);
        }
    }

}
