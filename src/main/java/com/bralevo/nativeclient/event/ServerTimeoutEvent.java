/*
 * Signals a server timeout; it carries no data, and dispatch calls onServerTimeout on each
 * registered handler.
 */
package com.bralevo.nativeclient.event;

public class ServerTimeoutEvent extends Event<ServerTimeoutEventHandler> {

    @Override
    public void dispatch(ServerTimeoutEventHandler handler) {
        handler.onServerTimeout();
    }

    @Override
    public Class<ServerTimeoutEventHandler> associatedHandler() {
        return ServerTimeoutEventHandler.class;
    }

}
