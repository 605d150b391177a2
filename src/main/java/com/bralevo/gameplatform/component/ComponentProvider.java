/*
 * Declares accessors for shared platform services: core manager, game context, configuration,
 * regulation, messenger, two event buses, network manager, bonus notification controller and game
 * state controller. Nine of the ten getters are marked @NonNull.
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
 *  Provides a variety of instances from any place easily, with auto-hinting and the
 *  possibility of inheritance by cloning / adding / removing components.
 */
public interface ComponentProvider {

    @NonNull
    CoreManager getCoreManager();

    @NonNull
    GameContext getGameContext();

    @NonNull
    GameConfig getGameConfig();

    @NonNull
    AbstractRegulation getRegulation();

    @NonNull
    IMessenger<String> getMessenger();

    @NonNull
    NCEventBus getNCEventBus();

    @NonNull
    EventBus getEventBus();

    @NonNull
    NCNetworkManager getNetworkManager();

    MenuBonusNotificationInterface getBonusNotificatonController();

    @NonNull
    GameStateController getGameStateController();
}
