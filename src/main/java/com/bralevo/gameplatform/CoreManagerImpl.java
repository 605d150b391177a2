/*
 * Holds one game events object, handler delegate and core helper for its whole lifetime and moves
 * all three to a new core version together. The no-argument constructor builds the default
 * implementations, and the three-argument one accepts substitutes.
 */
package com.bralevo.gameplatform;

import com.bralevo.nativeclient.context.helper.CoreHelper;
import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.context.helper.ICoreHelper;
import com.bralevo.nativeclient.games.event.GameEvents;
import com.bralevo.nativeclient.games.event.IGameEvents;
import com.bralevo.nativeclient.games.event.handler.GameHandlers;
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate;

public class CoreManagerImpl implements CoreManager {

    private final IGameEvents gameEvents;
    private final HandlerDelegate gameHandlers;
    private final ICoreHelper coreHelper;

    public CoreManagerImpl() {
        this(new CoreHelper(), new GameEvents(), new GameHandlers());
    }

    public CoreManagerImpl(ICoreHelper coreHelper, IGameEvents gameEvents, HandlerDelegate gameHandlers) {
        this.gameEvents = gameEvents;
        this.gameHandlers = gameHandlers;
        this.coreHelper = coreHelper;
    }

    @Override
    public void switchCore(CoreVersion coreVersion) {
        // The three are switched in a fixed order: events, then handlers, then helper. The fields
        // are final, so references handed out by the getters stay valid across switches.
        gameEvents.switchToCore(coreVersion);
        gameHandlers.switchToCore(coreVersion);
        coreHelper.switchCore(coreVersion);
    }

    @Override
    public IGameEvents getGameEvents() {
        return gameEvents;
    }

    @Override
    public HandlerDelegate getGameHandlers() {
        return gameHandlers;
    }

    @Override
    public ICoreHelper getCoreHelper() {
        return coreHelper;
    }
}
