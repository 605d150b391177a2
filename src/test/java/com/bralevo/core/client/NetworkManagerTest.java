package com.bralevo.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralevo.casino.client.game.mhbj.proxy.api.IMhbjService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.client.game.ro.proxy.api.IRouletteService;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.keepalive.proxy.api.IKeepAliveService;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.socket.EventManager;
import com.bralevo.core.client.socket.json.JsonSocketConnector;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.RequestResponsePair;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.gateway.security.authentication.ILoginService;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.LoginWithTokenUmsRequest;
import com.bralevo.ums.client.clientconfig.proxy.api.IClientConfigService;
import com.bralevo.ums.client.responsiblegaming.proxy.api.IResponsibleGamingService;
import com.bralevo.ums.client.sso.proxy.api.ISSOService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The core client: service proxies building requests, handler dispatch, offline answers and the socket round trip. */
public class NetworkManagerTest {

    private final List<RequestMessage> written = new ArrayList<>();
    private final ClientTypeResolver resolver = new ClientTypeResolver();
    private final EventManager events = new EventManager();

    private final IConnector connector = new IConnector() {
        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public <T extends RequestMessage> void write(T requestMessage) {
            written.add(requestMessage);
        }

        @Override
        public ITypeResolver getResolver() {
            return resolver;
        }

        @Override
        public IEventManager getEventManager() {
            return events;
        }

        @Override
        public State getState() {
            return State.OPEN;
        }
    };

    private final DynamicProxyNetworkManager manager = new DynamicProxyNetworkManager(connector);

    /** A service as a careless caller might declare it: one method without @RequestPOJO, one parameter without @BindToMethod. */
    public interface BrokenService extends IService {
        void noRequest(@BindToMethod("setGameShortName") String name);

        @RequestPOJO(GameLimitsRequest.class)
        void unboundParameter(String name);
    }

    @Test
    public void serviceCallRegistersItsTypesAndWritesTheBoundRequest() {
        ILoginService login = manager.getServiceImplementation(ILoginService.class);
        assertEquals(LoginWithTokenUmsRequest.class, resolver.resolveType(LoginWithTokenUmsRequest.ID));

        login.loginByToken("ann", "tok", "android", "native", "1.0", 1, "en", "casino", "phone", Boolean.TRUE,
                "dev-7", "mobile", "app", "chrome", "android", "14");

        assertEquals(1, written.size());
        LoginWithTokenUmsRequest request = (LoginWithTokenUmsRequest) written.get(0);
        assertEquals("ann", request.getUserName());
        assertEquals("tok", request.getSessionToken());
        assertEquals(1, request.getRealMode());
        assertEquals("dev-7", request.getDeviceId());
        assertEquals("phone", request.getDeviceFamily());
        assertEquals(Boolean.TRUE, request.getWaitingMessages());
    }

    @Test
    public void unannotatedMethodOrParameterFailsBeforeAnythingIsWritten() {
        BrokenService service = manager.getServiceImplementation(BrokenService.class);
        try {
            service.noRequest("x");
            fail("a method without @RequestPOJO must be refused");
        } catch (RuntimeException expected) {
        }
        try {
            service.unboundParameter("x");
            fail("a parameter without @BindToMethod must be refused");
        } catch (RuntimeException expected) {
        }
        assertTrue(written.isEmpty());
    }

    /** Every method of the compiled service interfaces must find its setters (same name, same declared type). */
    @Test
    public void everyServiceMethodBuildsItsRequest() throws Exception {
        List<Class<? extends IService>> services = Arrays.asList(IGameService.class,
                com.bralevo.casino.client.game.proxy.api.platform.IGameService.class, ISlotgamesService.class,
                IMathlessGameService.class, IRouletteService.class, IMhbjService.class, ILoginService.class,
                IKeepAliveService.class, IResponsibleGamingService.class, IClientConfigService.class, ISSOService.class);
        List<String> failures = new ArrayList<>();
        for (Class<? extends IService> type : services) {
            Object service = manager.getServiceImplementation(type);
            for (Method method : type.getMethods()) {
                try {
                    method.invoke(service, defaults(method.getParameterTypes()));
                } catch (InvocationTargetException e) {
                    failures.add(type.getSimpleName() + "." + method.getName() + ": " + e.getCause().getMessage());
                }
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
    }

    private static Object[] defaults(Class<?>[] types) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) args[i] = 0;
            else if (types[i] == long.class) args[i] = 0L;
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == double.class) args[i] = 0d;
            else if (types[i] == float.class) args[i] = 0f;
        }
        return args;
    }

    @Test
    public void persistentHandlersGetEveryResponseDisposableOnesOnlyTheFirst() {
        final List<String> calls = new ArrayList<>();
        manager.registerEventHandler(new IEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse msg) {
                calls.add("persistent");
            }
        }, GameLimitsResponse.class);
        manager.registerEventHandler(new IDisposableEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse msg) {
                calls.add("once");
            }
        }, GameLimitsResponse.class);
        manager.registerEventHandler(new IEventHandler<ResponseMessage>() {
            @Override
            public void onEvent(ResponseMessage msg) {
                calls.add("superclass");
            }
        }, ResponseMessage.class);

        events.dispatchEvent(new GameLimitsResponse());
        events.dispatchEvent(new GameLimitsResponse());
        assertEquals(Arrays.asList("persistent", "once", "persistent"), calls);

        manager.clearMessageHandlers(GameLimitsResponse.class);
        events.dispatchEvent(new GameLimitsResponse());
        assertEquals(3, calls.size());
    }

    @Test
    public void offlineRequestsAreAnsweredLocallyAndNothingIsSent() {
        final List<RequestMessage> asked = new ArrayList<>();
        final List<GameLimitsResponse> answered = new ArrayList<>();
        manager.setOfflineServer(new IOfflineServer() {
            @Override
            public List<ResponseMessage> onRequest(RequestMessage request) {
                asked.add(request);
                return Collections.<ResponseMessage>singletonList(new GameLimitsResponse());
            }
        });
        manager.registerEventHandler(new IEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse msg) {
                answered.add(msg);
            }
        }, GameLimitsResponse.class);
        IGameService game = manager.getServiceImplementation(IGameService.class);

        manager.setOffline(true);
        game.gameLimits("sonic");
        assertTrue(written.isEmpty());
        assertEquals("sonic", ((GameLimitsRequest) asked.get(0)).getGameShortName());
        assertEquals(1, answered.size());

        manager.setOffline(false);
        game.gameLimits("sonic");
        assertEquals(1, written.size());
        assertEquals(1, asked.size());
    }

    @Test
    public void requestIsAnsweredOnlyByItsResponseOrError() {
        Long loginRequest = 31001L;
        assertTrue(RequestResponsePair.matches(loginRequest, 31002L));
        assertTrue(RequestResponsePair.matches(loginRequest, 31009L));
        assertFalse(RequestResponsePair.matches(loginRequest, 31010L));
        assertTrue(RequestResponsePair.matches((long) LoginWithTokenUmsRequest.ID, 31002L));
        assertFalse(RequestResponsePair.matches(-1L, 31002L));
    }

    /** A socket connector tells it is open once connected and closed after the disconnect. */
    @Test(timeout = 20000)
    public void socketConnectorReportsItsState() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket server = new ServerSocket(0, 1, loopback)) {
            JsonSocketConnector socket = new JsonSocketConnector(loopback, server.getLocalPort());
            socket.connect();
            try (Socket peer = server.accept()) {
                assertEquals(IConnector.State.OPEN, socket.getState());
            } finally {
                socket.disconnect();
            }
            assertEquals(IConnector.State.CLOSED, socket.getState());
        }
    }

    /** The gateway socket end to end: a service call goes out as one JSON line, the answer line reaches the handler. */
    @Test(timeout = 20000)
    public void socketRoundTripFromServiceCallToHandler() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket server = new ServerSocket(0, 1, loopback)) {
            DynamicProxyNetworkManager network = new DynamicProxyNetworkManager(new JsonSocketConnector(loopback, server.getLocalPort()));
            final CountDownLatch answered = new CountDownLatch(1);
            network.registerEventHandler(new IEventHandler<GameLimitsResponse>() {
                @Override
                public void onEvent(GameLimitsResponse msg) {
                    answered.countDown();
                }
            }, GameLimitsResponse.class);
            IGameService game = network.getServiceImplementation(IGameService.class);

            network.connect();
            try (Socket peer = server.accept()) {
                game.gameLimits("sonic");
                String line = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8)).readLine();
                assertNotNull(line);
                assertTrue(line, line.contains("\"ID\":" + GameLimitsRequest.ID));
                assertTrue(line, line.contains("\"gameShortName\":\"sonic\""));

                OutputStream out = peer.getOutputStream();
                out.write(("{\"ID\":" + GameLimitsResponse.ID + "}\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertTrue(answered.await(10, TimeUnit.SECONDS));
            } finally {
                network.disconnect();
            }
        }
    }
}
