/*
 * Base for a game's native-client entry point; subclasses supply their service classes and a way
 * to reset their state.
 */
package com.bralevo.nativeclient.game;

import com.bralevo.core.client.api.INetworkManager;

/**
 * NativeClient implementation of any existing game
 * 
 */
public abstract class IBaseGameCore {

    protected abstract Class[] getGameServiceClasses();

    /**
     * Asks the network manager for an implementation of each listed class; the returned
     * implementations are discarded.
     */
    protected void loadNetworkClasses(INetworkManager networkManager) {
        final Class[] nesServiceClasses = getGameServiceClasses();
        for (int i = 0; i < nesServiceClasses.length; i++) {
            networkManager.getServiceImplementation(nesServiceClasses[i]);
        }
    }

    public abstract void clearState();
}
