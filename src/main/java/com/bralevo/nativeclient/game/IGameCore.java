/*
 * Adds game creation to IBaseGameCore: createGame resolves the subclass's service classes through
 * the network manager, then asks the subclass to build the PlayN Game from the client and
 * messenger pair.
 */
package com.bralevo.nativeclient.game;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;

import playn.core.Game;

public abstract class IGameCore extends IBaseGameCore {

    protected abstract Game getGame(GameClient gameClient, IMessenger<String> messengerStub, IRemoteMessenger<String> messengerSkeleton);

    /**
     * Final so that no subclass can change the order: services are loaded before getGame runs.
     */
    public final Game createGame(GameClient gameClient, IMessenger<String> messengerStub, IRemoteMessenger<String> messengerSkeleton, INetworkManager networkManager) {
        loadNetworkClasses(networkManager);
        return getGame(gameClient, messengerStub, messengerSkeleton);
    }

}
