/*
 * Keeps the latest amount for each of the four jackpot types and broadcasts it. A network handler
 * reads jackpot update notifications, takes the entries under the "drgj" game code and stores each
 * amount by type. It then calls update, which puts the map into the game state and fires a
 * DragonJackpotUpdateEvent. A GameResetEvent unregisters both handlers.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragonJackpotNotifier {

    private final String JACKPOT_GAME_CODE = "drgj";

    private Map<DragonJackpotType, Long> jackpots;

    private List<HandlerRegistration> handlers;

    /**
     * init runs before the handlers are registered, so every type already holds 0 when the first
     * update arrives.
     */
    public DragonJackpotNotifier() {
        jackpots = new HashMap<DragonJackpotType, Long>();
        handlers = new ArrayList<>();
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
     * Overwrites one type's amount without firing an event; listeners see the change on the next
     * update call.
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
                    for (String jpgName : jackpotUpdates.keySet()) {
                        if (JACKPOT_GAME_CODE.equals(jpgName)) {
                            List<JackpotUpdates> updates = jackpotUpdates.get(jpgName);
                            for (JackpotUpdates jackpotData : updates) {
                                // The type comes from the coin size in hundreds, truncated: a coin
                                // size of 250 gives level 2.
                                jackpots.put(DragonJackpotType.get((int) (jackpotData.getCoinSize() / 100)), jackpotData.getJackpot());
                            }
                            update();
                            // Only the "drgj" entry is used; update fires once for each
                            // notification that contains it and not at all for others.
                            break;
                        }
                    }
                } catch (Exception e) {
                    // On any exception, amounts stored before the failure stay in the map, but
                    // update is not called, so no event reports them.
                    Logger.error("[DragonJackpotNotifier] Cannot process JackpotUpdatesNotification: " + responseMessage);
                }
            }
        }, JackpotUpdatesNotification.class);
    }

    /**
     * Hands over the notifier's own map rather than a copy.
     */
    public void update() {
        ((DragonJackpotGameState) SlotGame.state()).setJackpotWinningValues(jackpots);
        Events.fire(new DragonJackpotUpdateEvent(jackpots));
    }

    /**
     * Unregisters the handlers but keeps the stored amounts.
     */
    public void reset() {
        Network.clearMessageHandlers(JackpotUpdatesNotification.class);
        for (HandlerRegistration r : handlers) {
            r.removeHandler();
        }
        handlers.clear();
    }


}
