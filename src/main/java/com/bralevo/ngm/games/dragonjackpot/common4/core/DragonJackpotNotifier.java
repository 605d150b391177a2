/*
 * Keeps the latest amount for each of the four dragon jackpot types and publishes them. It listens
 * for jackpot update notifications, reads only the entries filed under the drgj game code, turns
 * each entry's coin size into a type and stores its amount. It then writes the map to the slot
 * game state and fires a DragonJackpotUpdateEvent. Every type starts at zero, and a GameResetEvent
 * unregisters both the network handler and its own listener.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core;

import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.common4.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.common4.core.state.DragonJackpotGameState;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragonJackpotNotifier {

    /**
     * Entries filed under any other game code in the same notification are skipped.
     */
    private final String JACKPOT_GAME_CODE = "drgj";

    /**
     * Starts with zero for each type from init and is overwritten by setWin and by network
     * updates.
     */
    private Map<DragonJackpotType, Long> jackpots;

    private List<HandlerRegistration> handlers;

    public DragonJackpotNotifier() {
        this.jackpots = new HashMap<>();
        this.handlers = new ArrayList<>();

        // Every type gets a starting value of 0 before any handler is registered, so a published
        // map has an entry for each type even before the server sends amounts.
        init();

        registerResponseHandlers();

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void init() {
        jackpots.put(DragonJackpotType.GOLD, 0l);
        jackpots.put(DragonJackpotType.RED, 0l);
        jackpots.put(DragonJackpotType.BLUE, 0l);
        jackpots.put(DragonJackpotType.GREEN, 0l);
    }

    /**
     * The level is matched by DragonJackpotType.get (1 GOLD, 2 RED, 3 BLUE, 4 GREEN); nothing is
     * published here, so update must be called to pass the value on.
     */
    public void setWin(Integer winningLevel, long win) {
        jackpots.put(DragonJackpotType.get(winningLevel), win);
    }

    private void registerResponseHandlers() {
        Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
            @Override
            public void onEvent(JackpotUpdatesNotification responseMessage) {
                Map<String, List<JackpotUpdates>> jackpotUpdates = responseMessage.getData().getJackpotUpdates();
                try {
                    for (String gameCode : jackpotUpdates.keySet()) {
                        if (JACKPOT_GAME_CODE.equals(gameCode)) {
                            List<JackpotUpdates> updates = jackpotUpdates.get(gameCode);

                            for (JackpotUpdates update : updates) {
                                // Coin size divided by 100 gives the winning level, e.g. a coin
                                // size of 300 gives 3, which is BLUE.
                                jackpots.put(DragonJackpotType.get((int) (update.getCoinSize() / 100)), update.getJackpot());
                            }
                            // Publishes once, after every drgj entry is stored, and then stops
                            // scanning the other game codes.
                            update();
                            break;
                        }
                    }
                } catch (Exception e) {
                    // On any exception the notification is only logged; amounts stored before the
                    // failure stay in the map.
                    Logger.error("[DragonJackpotNotifier] Cannot process JackpotUpdatesNotification: " + responseMessage);
                }
            }
        }, JackpotUpdatesNotification.class);
    }

    /**
     * The game state is where the offline configurator later reads win amounts; the event then
     * reaches listeners such as the controller.
     */
    public void update() {
        ((DragonJackpotGameState) SlotGame.state()).setJackpotWinningValues(jackpots);

        Events.fire(new DragonJackpotUpdateEvent(jackpots));
    }

    public void reset() {
        // Same pattern as the controller: Network handlers for the notification type are cleared,
        // then every listener registration is removed and the list emptied.
        Network.clearMessageHandlers(JackpotUpdatesNotification.class);

        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }
}
