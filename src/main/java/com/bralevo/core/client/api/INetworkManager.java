package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Main interface for subclasses
 */
public interface INetworkManager {

	/**
	 * Open network connection
	 */
	public void connect();

	/**
	 * Close network connection
	 */
	public void disconnect();

	/**
	 * Register type-specific event handler. Can be several registered handlers of different type for the same message type.
	 * @param handler
	 * @param msgClass
	 */
	public <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> msgClass);

	/**
	 * Unregister all type-specific handlers for specific message type.
	 * @param msgClass
	 */
	public <T extends ResponseMessage> void clearMessageHandlers(Class<T> msgClass);

	/**
	 * Retrieve service implementation
	 * @param serviceClass
	 * @return
	 */
	public <T extends IService> T getServiceImplementation(Class<T> serviceClass);
    
    /**
     * Reports the underlying connector's state, even while offline mode is on.
     */
    public IConnector.State getState();

    public boolean isOffline();

    /**
     * Only changes where later writes go. It does not connect or disconnect anything.
     */
    public void setOffline(boolean value);

    /**
     * Needed before any write in offline mode. Without it, that write fails.
     */
    public void setOfflineServer(IOfflineServer offlineServer);
}
