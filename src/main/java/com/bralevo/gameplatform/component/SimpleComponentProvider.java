/*
 * Gives ComponentProvider a stateless implementation. Since the class is not final, a subclass can
 * override just the getters it needs and inherit a null result for the rest.
 */
package com.bralevo.gameplatform.component;

import android.support.annotation.NonNull;

import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.GameStateController;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.nativeclient.event.NCEventBus;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.network.NCNetworkManager;

import de.greenrobot.event.EventBus;

/*
 * Empty implementation of ComponentProvider; every getter returns null.
 */
public class SimpleComponentProvider implements ComponentProvider {

    @NonNull
    @Override
    public CoreManager getCoreManager() {
        return null;
    }

    @NonNull
    @Override
    public GameContext getGameContext() {
        return null;
    }

    @NonNull
    @Override
    public GameConfig getGameConfig() {
        return null;
    }

    @NonNull
    @Override
    public AbstractRegulation getRegulation() {
        return null;
    }

    @NonNull
    @Override
    public IMessenger<String> getMessenger() {
        return null;
    }

    @NonNull
    @Override
    public NCEventBus getNCEventBus() {
        return null;
    }

    @NonNull
    @Override
    public EventBus getEventBus() {
        return null;
    }

    @NonNull
    @Override
    public NCNetworkManager getNetworkManager() {
        return null;
    }

    /**
     * This is the one accessor whose interface declaration permits null, so returning null here
     * matches its contract.
     */
    @Override
    public MenuBonusNotificationInterface getBonusNotificatonController() {
        return null;
    }

    @NonNull
    @Override
    public GameStateController getGameStateController() {
        return null;
    }
}
