/*
 * Signals a failed network request; it carries no data, and dispatch calls onNetworkRequestError
 * on each registered handler.
 */
package com.bralevo.nativeclient.event;

public class NetworkErrorEvent extends Event<NetworkErrorEventHandler> {

    @Override
    public void dispatch(NetworkErrorEventHandler handler) {
        handler.onNetworkRequestError();
    }

    @Override
    public Class<NetworkErrorEventHandler> associatedHandler() {
        return NetworkErrorEventHandler.class;
    }

}
