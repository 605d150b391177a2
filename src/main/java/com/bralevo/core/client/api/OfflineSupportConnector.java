/*
 * Wraps a connector and, while the offline flag is set, answers written requests locally instead
 * of sending them. In offline mode every response returned by the offline server is dispatched
 * through the wrapped connector's event manager, so handlers are reached the same way as for
 * network replies. Connection calls, the resolver and the state always pass straight through.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.List;

public class OfflineSupportConnector implements IConnector {

    private final IConnector connector;
    /**
     * Starts false, so writes go to the network until setOffline(true) is called.
     */
    private boolean offline;
    private IOfflineServer offlineServer;

    public OfflineSupportConnector(IConnector connector) {
        this.connector = connector;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean value) {
        offline = value;
    }

    public void setOfflineServer(IOfflineServer offlineServer) {
        this.offlineServer = offlineServer;
    }

    @Override
    public void connect() {
        connector.connect();
    }

    @Override
    public void disconnect() {
        connector.disconnect();
    }

    @Override
    public <T extends RequestMessage> void write(T requestMessage) {
        if (!offline) {
            connector.write(requestMessage);
        } else {
            // An offline server must be set before a write in offline mode, or this call throws a
            // NullPointerException; the returned responses are dispatched in list order.
            List<ResponseMessage> responses = offlineServer.onRequest(requestMessage);
            IEventManager eventManager = connector.getEventManager();
            for (ResponseMessage responseMessage : responses) {
                eventManager.dispatchEvent(responseMessage);
            }
        }
    }

    @Override
    public ITypeResolver getResolver() {
        return connector.getResolver();
    }

    @Override
    public IEventManager getEventManager() {
        return connector.getEventManager();
    }

    @Override
    public State getState() {
        return connector.getState();
    }

}
