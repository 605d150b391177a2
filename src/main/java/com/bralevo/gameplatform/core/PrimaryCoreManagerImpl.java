package com.bralevo.gameplatform.core;

import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.core.events.GameHandlers;
import com.bralevo.gameplatform.core.events.PrimaryGameEvents;
import com.bralevo.gameplatform.core.helper.PrimaryCoreHelper;
import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.context.helper.ICoreHelper;
import com.bralevo.nativeclient.games.event.IGameEvents;
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate;

/**
 * Combines the core helper, game events and handlers, and switches all three together to a new
 * core version.
 */
public class PrimaryCoreManagerImpl implements CoreManager {

    private final IGameEvents gameEvents;
    private final HandlerDelegate gameHandlers;
    private final ICoreHelper coreHelper;

    /**
     * The default wiring uses the primary implementations of the helper, events and handlers.
     */
    public PrimaryCoreManagerImpl() {
        this(new PrimaryCoreHelper(), new PrimaryGameEvents(), new GameHandlers());
    }

    /**
     * The concrete {@link PrimaryCoreManagerImpl#getGameHandlers() GameHandlers}
     * and {@link PrimaryCoreManagerImpl#getGameEvents() GameEvents} objects depends on the current
     * {@link CoreVersion}, supplemental objects are required.
     *
     * @param coreHelper   that hides the {@link CoreVersion} #current state
     * @param gameEvents   the events object to delegate calls to
     * @param gameHandlers the handlers object to delegate calls to
     */
    public PrimaryCoreManagerImpl(ICoreHelper coreHelper, IGameEvents gameEvents, HandlerDelegate gameHandlers) {
        this.gameEvents = gameEvents;
        this.gameHandlers = gameHandlers;
        this.coreHelper = coreHelper;

    }

    @Override
    public void switchCore(CoreVersion newVersion) {
        // Events, then handlers, then the helper are switched in sequence; a failure partway
        // leaves them on different core versions.
        gameEvents.switchToCore(newVersion);
        gameHandlers.switchToCore(newVersion);
        coreHelper.switchCore(newVersion);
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
