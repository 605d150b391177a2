/*
 * Builds and owns the socket connection to the gateway and exposes it as Rx streams. `connect`
 * runs `init`, which builds the connector and a live manager, plus an offline manager that shares
 * that connector. `init` then registers message types and event handlers, and only then starts
 * connecting. Handlers for connect and disconnect events keep the `isConnected` flag, which
 * `checkNetworkConnection` and `forceReconnect` read to decide whether to drop and reopen the
 * socket. Analytics record connection success and failure. The keep-alive service obtained in
 * `init` answers server pings.
 */
package com.bralevo.middle.network;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.keepalive.proxy.api.IKeepAliveService;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.gateway.api.messages.ServerPingMessage;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.middle.ums.message.GetPlayerInfoErrorResponse;
import com.bralevo.middle.ums.message.GetPlayerInfoResponse;
import com.bralevo.middle.ums.message.UmsLoginByTokenResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.network.NCEventDispatcherThread;
import com.bralevo.unified.network.NCJsonSocketConnector;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.network.NCNetworkManagerImpl;
import com.bralevo.unified.network.OgwConnectionFailure;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import rx.Observable;
import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class NetworkImpl implements Network {

    /**
     * Replaced on every `init`. Null until the first `connect` succeeds, which the reconnect
     * methods assume has happened.
     */
    private NCNetworkManager networkManager;

    /**
     * Built over the same connector as `networkManager` but flagged offline and always reporting a
     * connection.
     */
    private NCNetworkManager offlineNetworkManager;

    private IKeepAliveService keepAliveService;

    /**
     * `PublishSubject`s pass an event only to observers already subscribed when it fires, so late
     * subscribers miss earlier events.
     */
    private PublishSubject<Void> onConnectEventSubject = PublishSubject.create();

    private PublishSubject<Void> onReSubscribeEventSubject = PublishSubject.create();

    private PublishSubject<Void> onReconnectSubject = PublishSubject.create();

    /**
     * 20 × 1000 = 20 000 ms between a server ping and the delayed keep-alive step.
     */
    private static final int PING_TIMEOUT = 20 * 1000;

    /**
     * Set to true by `ConnectEvent` and false by `DisconnectEvent` handlers. It starts false until
     * the first connect event.
     */
    private boolean isConnected;

    private Long lastPingTime;

    private NetworkConfiguration networkConfiguration;

    /**
     * Answers each server ping with `pong`, notes the time, and then schedules a step 20 000 ms
     * later. That step compares the noted time with the clock and then calls `ping` on the
     * keep-alive service.
     */
    private IEventHandler<ServerPingMessage> serverPingMessageHandler = new IEventHandler<ServerPingMessage>() {
        @Override
        public void onEvent(ServerPingMessage responseMessage) {
            keepAliveService.pong();
            lastPingTime = SystemClock.currentThreadTimeMillis();
            Observable.just(0)
                    .delaySubscription(PING_TIMEOUT, TimeUnit.MILLISECONDS)
                    .map(delayedSubscription -> lastPingTime + PING_TIMEOUT < SystemClock.currentThreadTimeMillis())
                    .subscribe(doAlive -> keepAliveService.ping());
        }
    };

    private final Analytics analytics;

    /**
     * Only the configuration and analytics are set up here. The managers and keep-alive service
     * stay null until `connect`.
     */
    public NetworkImpl(Repository repository, @Nullable LanguageManager languageManager, Context context, Analytics analytics) {
        this.networkConfiguration = new DefaultNetworkConfiguration(repository, languageManager, context);
        this.analytics = analytics;
    }

    @Override
    public Single<Void> connect(Context context, String port, String address, boolean secure) {
        // Uses a 15-second timeout by default.
        return connect(context, port, address, secure, 15);
    }

    @Override
    public Single<Void> connect(Context context, String port, String address, boolean secure, int timeoutSeconds) {
        // `defer` runs `init` anew on every subscription. Any exception it throws, such as
        // `NumberFormatException` from a port like "abc", becomes an error of the `Single` instead
        // of escaping the caller.
        return Single.<Void>defer(() -> {
            try {
                init(context, port, address, secure);
                return Single.just(null);
            } catch (Exception e) {
                return Single.error(e);
            }
        }).timeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * The connector is built first, so a bad port fails before the current manager is
     * disconnected.
     */
    private void init(Context context, String port, String address, boolean secure) throws Exception {
        //Default connector
        NCJsonSocketConnector connector = createConnector("V1", port, address, secure);

        // Closes the previous connection before its manager is replaced, so two sockets are not
        // left open.
        if (networkManager != null) {
            networkManager.disconnect();
        }

        // Reports a connection only when Android says one exists, and gives the address passed to
        // `connect`.
        this.networkManager = new NCNetworkManagerImpl(context, connector) {
            @Override
            protected boolean hasConnection(Context context) {
                return AndroidUtils.hasConnection(context);
            }

            @Override
            protected String getServerAddress() {
                return address;
            }
        };

        // When the manager reports all handlers cleared, this listener adds back the ping,
        // connect, disconnect and reconnect handlers. The analytics calls and the failure handler
        // set up in `subscribe` are not among them.
        this.networkManager.setClearHandlersListener(new NCNetworkManager.ClearHandlersListener() {
            @Override
            public void onAllHandlersCleared() {
                NetworkImpl.this.networkManager.registerEventHandler(serverPingMessageHandler, ServerPingMessage.class);

                NetworkImpl.this.networkManager.registerEventHandler(new IEventHandler<ConnectEvent>() {
                    @Override
                    public void onEvent(ConnectEvent responseMessage) {
                        isConnected = true;
                    }
                }, ConnectEvent.class);

                NetworkImpl.this.networkManager.registerEventHandler(new IEventHandler<DisconnectEvent>() {
                    @Override
                    public void onEvent(DisconnectEvent responseMessage) {
                        isConnected = false;
                    }
                }, DisconnectEvent.class);

                NetworkImpl.this.networkManager.registerEventHandler(new IEventHandler<NCEventDispatcherThread.ReconnectEvent>() {
                    @Override
                    public void onEvent(NCEventDispatcherThread.ReconnectEvent responseMessage) {
                        onReconnectSubject.onNext(null);
                    }
                }, NCEventDispatcherThread.ReconnectEvent.class);
            }
        });

        //Offline manager that always reports a connection
        this.offlineNetworkManager = new NCNetworkManagerImpl(context, connector) {
            @Override
            protected boolean hasConnection(Context context) {
                return true;
            }

            @Override
            protected String getServerAddress() {
                return address;
            }
        };
        // The offline flag is set right away, so this manager starts in offline mode.
        this.offlineNetworkManager.setOffline(true);

        // Types are registered before connecting so that incoming login and player-info messages
        // can be resolved.
        addCustomTypes();

        // Handlers go in before `connect`, so the first `ConnectEvent` is not missed.
        subscribe();

        // Taken before connecting because the ping handler calls it as soon as pings arrive.
        keepAliveService = this.networkManager.getServiceImplementation(IKeepAliveService.class);

        this.networkManager.connect();
        // Emitted after `connect()` returns, not on a `ConnectEvent`, so it does not prove the
        // socket is up.
        onConnectEventSubject.onNext(null);
    }

    private void addCustomTypes() {
        //Add all custom protocol messages
        ITypeResolver resolver = networkManager.getConnector().getResolver();
        // A failed registration is only printed, so `connect` still succeeds without that message
        // type.
        try {
            resolver.addType(UmsLoginByTokenResponse.class);
            resolver.addType(UMSGW_UMSLoginErrorResponse.class);
            resolver.addType(GetPlayerInfoResponse.class);
            resolver.addType(GetPlayerInfoErrorResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Single<Void> checkNetworkConnection() {
        // Reconnects only when there is a manager that is offline or not connected. In every other
        // case, including a null manager, it succeeds at once.
        if (networkManager != null && (networkManager.isOffline() || !isConnected)) {
            // The offline flag is cleared when this method is called, before anyone subscribes to
            // the returned `Single`.
            networkManager.setOffline(false);
            // Drops and reopens the socket on the io scheduler when subscribed.
            return Single.fromCallable(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    networkManager.disconnect();
                    networkManager.connect();
                    return null;
                }
            }).subscribeOn(Schedulers.io());
        }
        return Single.just(null);
    }

    @Override
    public Single<Void> forceReconnect() {
        // Deferred so the flag change happens at subscription. Needs `connect` to have run first.
        return Single.defer(new Func0<Single<Void>>() {
            @Override
            public Single<Void> call() {
                // Setting offline makes the check in `checkNetworkConnection` true, so a reconnect
                // always follows.
                networkManager.setOffline(true);
                return checkNetworkConnection();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void reSubscribe() {
        // The core handlers come back through the clear-handlers listener. The event that follows
        // lets observers register their own handlers again.
        this.networkManager.clearAllHandlers();
        onReSubscribeEventSubject.onNext(null);
    }

    @Override
    public NCNetworkManager getNetworkManager() {
        return networkManager;
    }

    @Override
    public NCNetworkManager getOfflineNetworkManager() {
        return offlineNetworkManager;
    }

    @Override
    public Observable<Void> getConnectEventObservable() {
        return onConnectEventSubject;
    }

    @Override
    public Observable<Void> getReconnectObservable() {
        return onReconnectSubject;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public Observable<Void> getReSubscribeEventObservable() {
        return onReSubscribeEventSubject;
    }

    @Override
    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }


    @NonNull
    private NCJsonSocketConnector createConnector(String typeResolverVersion, String port, String address, boolean secure) throws Exception {
        NCJsonSocketConnector connector;
        // A non-numeric port throws here, which `connect` turns into an error.
        int portNumber = Integer.parseInt(port);
        InetAddress adr = null;
        // A failed host lookup is only printed, and the connector is then built with a null
        // address.
        try {
            adr = InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        // The secure path wraps the socket in the platform default `SSLContext`.
        if (secure) {
            connector = new NCJsonSocketConnector(typeResolverVersion, adr, portNumber, SSLContext.getDefault());
        } else {
            connector = new NCJsonSocketConnector(typeResolverVersion, adr, portNumber);
        }
        return connector;
    }

    private void subscribe() {
        networkManager.registerEventHandler(serverPingMessageHandler, ServerPingMessage.class);

        // On each connect event, also reports success with the connector's resolved host name and
        // IP.
        networkManager.registerEventHandler(new IEventHandler<ConnectEvent>() {
            @Override
            public void onEvent(ConnectEvent responseMessage) {
                isConnected = true;
                analytics.sendEvent(Events.just("ogw_connection_success")
                        .withPlaceholder("{targetHost}", networkManager.getConnector().getHostAddress().getHostName())
                        .withPlaceholder("{targetIp}", networkManager.getConnector().getHostAddress().getHostAddress()));
            }
        }, ConnectEvent.class);

        networkManager.registerEventHandler(new IEventHandler<DisconnectEvent>() {
            @Override
            public void onEvent(DisconnectEvent responseMessage) {
                isConnected = false;
            }
        }, DisconnectEvent.class);

        networkManager.registerEventHandler(new IEventHandler<NCEventDispatcherThread.ReconnectEvent>() {
            @Override
            public void onEvent(NCEventDispatcherThread.ReconnectEvent responseMessage) {
                onReconnectSubject.onNext(null);
            }
        }, NCEventDispatcherThread.ReconnectEvent.class);

        // Start timing the connection failure events
        analytics.saveEventStartTime("ogw_connection_failure", System.currentTimeMillis());
        // Start times are saved before the failure handler is registered, so the first failure
        // event has a start time to measure against.
        analytics.saveEventStartTime("ogw_connection_failure_on_all_domains", System.currentTimeMillis());

        // Each failure sends the per-attempt event with its cause, host and IP, or an empty IP
        // when no address was resolved, and then the all-domains event. Both take their start
        // times through `removeEventStartTime`.
        networkManager.registerEventHandler(new IEventHandler<OgwConnectionFailure>() {
            @Override
            public void onEvent(OgwConnectionFailure responseMessage) {
                analytics.sendEvent(Events.multiStepEvent("ogw_connection_failure", analytics.removeEventStartTime("ogw_connection_failure"))
                        .withPlaceholder("{details}", responseMessage.getCause().getMessage())
                        .withPlaceholder("{targetHost}", responseMessage.socketAddressStr)
                        .withPlaceholder("{targetIp}", networkManager.getConnector().getHostAddress() != null ? networkManager.getConnector().getHostAddress().getHostAddress() : ""));
                analytics.sendEvent(Events.multiStepEvent("ogw_connection_failure_on_all_domains", analytics.removeEventStartTime("ogw_connection_failure_on_all_domains")));
            }
        }, OgwConnectionFailure.class);
    }

}
