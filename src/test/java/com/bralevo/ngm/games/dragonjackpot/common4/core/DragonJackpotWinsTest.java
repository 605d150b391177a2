package com.bralevo.ngm.games.dragonjackpot.common4.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.state.GameState.CommonFeature;
import com.bralevo.ngm.games.dragonjackpot.common4.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.common4.core.state.DragonJackpotGameState;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** Dragon jackpot: live jackpot amounts from the casino's update notification, keyed by level. */
public class DragonJackpotWinsTest {

    /**
     * Handlers the notifier registers, keyed by message class, as the proxy manager records them.
     */
    private final Map<Class<?>, IEventHandler<?>> handlers = new HashMap<>();
    private HandlerRegistration listener;

    static JackpotUpdates update(long coinSize, long jackpot) {
        JackpotUpdates u = new JackpotUpdates();
        u.setCoinSize(coinSize);
        u.setJackpot(jackpot);
        return u;
    }

    @After
    public void clear() {
        // The listener and the static contexts are cleared so a failing test leaves nothing on the
        // bus or in GameContext.
        if (listener != null) listener.removeHandler();
        GameContext.setGameState(null);
        GameContext.setConfig((GameConfiguration) null);
        Network.setManager(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void updatesForTheDragonGameSetTheLevelAmountsAndResetUnregisters() throws Exception {
        // registerEventHandler receives the handler first and the message class second;
        // clearMessageHandlers removes by class. The map lets the test deliver a message and check
        // unregistering.
        Network.setManager((INetworkManager) Proxy.newProxyInstance(INetworkManager.class.getClassLoader(),
                new Class<?>[] {INetworkManager.class}, (proxy, m, args) -> {
                    if (m.getName().equals("registerEventHandler")) handlers.put((Class<?>) args[1], (IEventHandler<?>) args[0]);
                    if (m.getName().equals("clearMessageHandlers")) handlers.remove(args[0]);
                    return null;
                }));
        SlotGameConfiguration config = new SlotGameConfiguration();
        Map<String, Feature> features = new HashMap<>();
        features.put(CommonFeature.REGULAR, new ReelsSpinFeature());
        config.setFeatures(features);
        GameContext.setConfig(config);
        DragonJackpotGameState state = new DragonJackpotGameState();
        GameContext.setGameState(state);
        // the engine's event bus, as Events.init sets it up (without the input devices)
        Field bus = Events.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(null, new EventBus());
        final List<DragonJackpotUpdateEvent> fired = new ArrayList<>();
        // Kept so clear() can remove it.
        listener = Events.addHandler(DragonJackpotUpdateEvent.class, fired::add);

        // Constructing the notifier registers its handler; the instance is not needed afterwards.
        new DragonJackpotNotifier();

        JackpotUpdateInfo info = new JackpotUpdateInfo();
        Map<String, List<JackpotUpdates>> byGame = new LinkedHashMap<>();
        // The ignored game is inserted first.
        byGame.put("other", Arrays.asList(update(400, 1L)));   // another game's jackpot: ignored
        byGame.put("drgj", Arrays.asList(update(100, 900_000L), update(300, 4_500L)));
        info.setJackpotUpdates(byGame);
        ClientTypeResolver resolver = new ClientTypeResolver();
        resolver.addType(JackpotUpdatesNotification.class);
        // Serializing and deserializing gives the notification as it arrives from the server; the
        // resolver must know its type.
        JackpotUpdatesNotification fromServer = (JackpotUpdatesNotification) new GsonMessageDeserializer(resolver)
                .deserialize(GsonMessageSerializer.getInstance().serialize(new JackpotUpdatesNotification(info)));

        IEventHandler handler = handlers.get(JackpotUpdatesNotification.class);
        assertNotNull(handler);
        // Raw type because the map holds handlers of unknown message types.
        handler.onEvent(fromServer);

        // One event for the whole notification, not one per update.
        assertEquals(1, fired.size());
        Map<DragonJackpotType, Long> values = fired.get(0).getJackpots();
        // coin size / 100 is the winning level: 100 -> GOLD (1), 300 -> BLUE (3); other levels stay 0
        assertEquals(Long.valueOf(900_000L), values.get(DragonJackpotType.GOLD));
        assertEquals(Long.valueOf(4_500L), values.get(DragonJackpotType.BLUE));
        assertEquals(Long.valueOf(0L), values.get(DragonJackpotType.RED));
        assertEquals(Long.valueOf(0L), values.get(DragonJackpotType.GREEN));
        // The state holds the very map the event carries.
        assertSame(values, state.getJackpotWinningValues());

        // A game reset makes the notifier clear its handler, so later notifications reach nothing.
        Events.fire(new GameResetEvent());
        assertFalse(handlers.containsKey(JackpotUpdatesNotification.class));
    }

    @Test
    public void wheelStopsMapToJackpotsByTheirShare() {
        // Eleven stops: 1 gold, 2 red, 3 blue, 4 green, then stop 10 with no jackpot.
        DragonJackpotType[] expected = {DragonJackpotType.GOLD, DragonJackpotType.RED, DragonJackpotType.RED,
                DragonJackpotType.BLUE, DragonJackpotType.BLUE, DragonJackpotType.BLUE,
                DragonJackpotType.GREEN, DragonJackpotType.GREEN, DragonJackpotType.GREEN, DragonJackpotType.GREEN, null};
        for (int stop = 0; stop < expected.length; stop++) {
            assertSame("stop " + stop, expected[stop], DragonJackpotType.getWheelStopType(stop));
        }
        // A negative stop also maps to no jackpot.
        assertSame(null, DragonJackpotType.getWheelStopType(-1));
    }
}
