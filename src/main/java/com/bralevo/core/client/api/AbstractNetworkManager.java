/*
 * Gives clients one entry point to the network by wrapping the supplied connector in an
 * OfflineSupportConnector. Services, handler registration and connection calls all go through that
 * wrapper. Because the service factory receives the wrapper, requests written by services are
 * either sent or answered locally, depending on the offline flag.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

public abstract class AbstractNetworkManager implements INetworkManager {

    private final OfflineSupportConnector connector;
    private final IServiceFactory serviceFactory;


    public AbstractNetworkManager(IConnector connector) {
        this.connector = new OfflineSupportConnector(connector);
        // createServiceFactory runs inside this constructor, before any subclass field
        // initializers, so implementations must not depend on their own instance fields.
        serviceFactory = createServiceFactory(this.connector);
    }


    @Override
    public <T extends IService> T getServiceImplementation(Class<T> serviceClass) {
        return serviceFactory.getServiceImplementation(serviceClass);
    }

    @Override
    public <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> responseClass) {
        // Handlers go to the wrapped connector's event manager, which also receives the replies
        // produced in offline mode.
        connector.getEventManager().registerEventHandler(handler, responseClass);
    }

    @Override
    public <T extends ResponseMessage> void clearMessageHandlers(Class<T> responseClass) {
        connector.getEventManager().clearEventHandlers(responseClass);
    }

    protected abstract IServiceFactory createServiceFactory(IConnector connector);

    @Override
    public void connect() {
        connector.connect();
    }

    @Override
    public void disconnect() {
        connector.disconnect();
    }

    @Override
    public IConnector.State getState() {
        return connector.getState();
    }

    @Override
    public boolean isOffline() {
        return connector.isOffline();
    }

    @Override
    public void setOffline(boolean value) {
        connector.setOffline(value);
    }

    @Override
    public void setOfflineServer(IOfflineServer server) {
        connector.setOfflineServer(server);
    }


}
