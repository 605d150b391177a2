/*
 * Static holder for the network manager, message serializer, server timeout and a disconnected
 * flag. Most methods forward straight to the manager, so setManager must run before any of them.
 * The Handler-based registration methods wrap a plain Handler in an IEventHandler or an
 * IDisposableEventHandler, so one handler written for a response supertype can serve a subclass.
 * destroy drops all of this state and needs a timeout to be set.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.IMessageSerializer;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.utils.concurrent.Handler;

public class Network {

    private static INetworkManager manager;
    private static IMessageSerializer messageSerializer;
    private static ServerTimeout timeout;

    /**
     * Changed only through setDisconnected; nothing here derives it from the manager's connection
     * state.
     */
    private static boolean disconnected;

    public static IMessageSerializer getMessageSerializer() {
        return messageSerializer;
    }

    public static void setMessageSerializer(IMessageSerializer messageSerializer) {
        Network.messageSerializer = messageSerializer;
    }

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

    public static <T extends IService> T getServiceImplementation(Class<T> cls) {
        return getManager().getServiceImplementation(cls);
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

    public static <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> cls) {
        getManager().registerEventHandler(handler, cls);
    }

    /**
     * S extends T lets one handler serve a subclass, for example a Handler<ResponseMessage>
     * registered for one concrete response class, with each matching response forwarded to it.
     */
    public static <T extends ResponseMessage, S extends T> void registerEventHandler(
                Handler<T> h, Class<S> clazz) {
        getManager().registerEventHandler(new IEventHandler<S>() {
            @Override
            public void onEvent(S response) {
                h.handle(response);
            }
        }, clazz);
    }

    public static <T extends ResponseMessage, S extends T> void registerDisposableEventHandler(
                Handler<T> h, Class<S> clazz) {
        // Same forwarding as registerEventHandler, except the manager receives an
        // IDisposableEventHandler wrapper.
        getManager().registerEventHandler(new IDisposableEventHandler<S>() {
            @Override
            public void onEvent(S response) {
                h.handle(response);
            }
        }, clazz);
    }

    public static <T extends ResponseMessage> void clearMessageHandlers(Class<T> cls) {
        getManager().clearMessageHandlers(cls);
    }

    public static boolean isOffline() {
        return getManager().isOffline();
    }

    public static void setOffline(boolean b) {
        getManager().setOffline(b);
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

    public static void destroy() {
        setMessageSerializer(null);
        setManager(null);
        // The timeout is destroyed before its field is cleared, so destroy throws if no timeout
        // was set. The manager is only dropped here and is not disconnected.
        getTimeout().destroy();
        setTimeout(null);
        setDisconnected(false);
    }

}
