/*
 * Static holder for the network manager, the server timeout and a disconnected flag. The network
 * API methods forward each call to the installed INetworkManager, so setManager must run before
 * any of them. The timeout and the disconnected flag are plain values that other code sets and
 * reads, such as the autotest timeout handlers.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;

/**
 * Holder for network scoped data.
 */
public class Network {

    private static INetworkManager manager;

    private static ServerTimeout timeout;

    /**
     * Kept here separately from the manager's own connection state returned by getState, and
     * changed only through setDisconnected.
     */
    private static boolean disconnected;

    public static void setManager(INetworkManager manager) {
        Network.manager = manager;
    }

    public static void setTimeout(ServerTimeout timeout) {
        Network.timeout = timeout;
    }

    public static INetworkManager getManager() {
        return manager;
    }

    public static ServerTimeout getTimeout() {
        return timeout;
    }

    /**
     * Network API
     */
    public static <T extends IService> T getServiceImplementation(Class<T> tClass) {
        // Services are looked up by their interface class and returned already typed as that
        // class.
        return getManager().getServiceImplementation(tClass);
    }

    public static void connect() {
        getManager().connect();
    }

    public static void disconnect() {
        getManager().disconnect();
    }

    public static IConnector.State getState() {
        return getManager().getState();
    }

    public static <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> tiEventHandler, Class<T> tClass) {
        getManager().registerEventHandler(tiEventHandler, tClass);
    }

    public static <T extends ResponseMessage> void clearMessageHandlers(Class<T> tClass) {
        getManager().clearMessageHandlers(tClass);
    }

    /**
     * Offline mode is held by the manager, not by this class, unlike the disconnected flag.
     */
    public static boolean isOffline() {
        return getManager().isOffline();
    }

    public static void setOffline(boolean offline) {
        getManager().setOffline(offline);
    }

    public static void setOfflineServer(IOfflineServer iOfflineServer) {
        getManager().setOfflineServer(iOfflineServer);
    }

    public static void setDisconnected(boolean disconnected) {
        Network.disconnected = disconnected;
    }

    public static boolean isDisconnected() {
        return disconnected;
    }
}
