/*
 * Supplies jackpot lists for logged-in users from server push notifications. It asks the game
 * service to send jackpot updates, then registers a handler for update notifications. Each
 * notification's map of game id to updates becomes one JackpotInfo per game, with values keyed by
 * coin size. step is always 0, so the time-based increase adds nothing to these amounts.
 */
package com.bralevo.middle.jackpot;

import android.util.SparseArray;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.middle.network.Network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class OGWJackpotProvider implements JackpotManagerImpl.JackpotProvider{

    private final Network network;

    OGWJackpotProvider(final Network network) {
        this.network = network;
    }

    @Override
    public Observable<List<JackpotManager.JackpotInfo>> getJackpotObservable() {
        IGameService gameService = network.getNetworkManager().getServiceImplementation(IGameService.class);
        // The subscribe request is sent again on every call, that is, each time JackpotManagerImpl
        // switches to this provider.
        gameService.subscribeJackpotUpdates();
        // Clears handlers already registered for this notification type before a new one is
        // registered.
        network.getNetworkManager().clearMessageHandlers(JackpotUpdatesNotification.class);
        return network.getNetworkManager().registerEventHandler(JackpotUpdatesNotification.class)
                .map(new Func1<JackpotUpdatesNotification, List<JackpotManager.JackpotInfo>>() {
                    @Override
                    public List<JackpotManager.JackpotInfo> call(final JackpotUpdatesNotification jackpotUpdatesNotification) {
                        final List<JackpotManager.JackpotInfo> result = new ArrayList<>();
                        // A notification missing any of these levels yields an empty list rather
                        // than an error.
                        if (jackpotUpdatesNotification != null && jackpotUpdatesNotification.getData() != null && jackpotUpdatesNotification.getData().getJackpotUpdates() != null) {
                            final Map<String, List<JackpotUpdates>> jackpotUpdatesMap = jackpotUpdatesNotification.getData().getJackpotUpdates();
                            for (String gameId : jackpotUpdatesMap.keySet()) {
                                final JackpotManager.JackpotInfo info = new JackpotManager.JackpotInfo();
                                info.gameId = gameId;
                                info.values = new SparseArray<>();
                                // With step 0, calculateFakeJackpotIncrease returns the amount
                                // unchanged.
                                info.step = 0;

                                for (JackpotUpdates jackpotUpdates : jackpotUpdatesMap.get(gameId)) {
                                    if (jackpotUpdates != null && jackpotUpdates.getCoinSize() != null && jackpotUpdates.getJackpot() != null) {
                                        // Updates with a null coin size or jackpot are skipped,
                                        // and a repeated coin size overwrites the earlier value.
                                        info.values.put(jackpotUpdates.getCoinSize().intValue(), jackpotUpdates.getJackpot());
                                    }
                                }
                                result.add(info);
                            }
                        }
                        return result;
                    }
                });
    }
}
