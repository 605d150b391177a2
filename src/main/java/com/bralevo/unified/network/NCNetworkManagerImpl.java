/*
 * Bridges the app's network calls onto a JSON socket connector. Registering a handler also adds
 * its message type to the connector's resolver and to a tracked set, so every tracked type can
 * later be cleared together. apiCall wraps one request/response exchange as an RxJava Single: it
 * registers temporary handlers for the response, the error response and, optionally, generic error
 * events, then runs the supplied call, and whichever handler finishes first removes the others.
 * Before connecting, connect fills in the connector's host address from getServerAddress, while
 * subclasses supply that address and the connectivity check.
 */
package com.bralevo.unified.network;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.unified.utils.Logger;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

abstract public class NCNetworkManagerImpl extends DynamicProxyNetworkManager implements NCNetworkManager {
    private static final String FAILED_TO_SEND_ERROR_MESSAGE = "SocketConnector: Failed to send message";
    /**
     * Error events whose message starts with any of these prefixes make apiCall reconnect instead
     * of failing the call.
     */
    private static final String[] ERROR_MESSAGE_TO_SKIP = new String[]{
            "SocketConnector: Failed to deserialize received message" };
    /**
     * Shared placeholder value, because the handlers map serves only as a concurrent set of
     * registered message types.
     */
    private static final Object value = new Object();

    private final Context context;
    private NCJsonSocketConnector connector;
    private ClearHandlersListener clearHandlersListener;
    /**
     * Keys are the message types registered through registerEventHandler;
     * registerEventHandlerForLobby and removeHandler leave this map untouched.
     */
    private final Map<Class, Object> handlers = new ConcurrentHashMap<>();

    public NCNetworkManagerImpl(Context context, NCJsonSocketConnector connector) {
        super(connector);
        this.context = context;
        this.connector = connector;
    }

    /**
     * Registers only with the base class, so the type is neither added to the resolver nor
     * tracked, and clearAllHandlers will not clear it.
     */
    public <T extends ResponseMessage> void registerEventHandlerForLobby(IEventHandler<T> eventHandler, Class<T> messageType) {
        super.registerEventHandler(eventHandler, messageType);
    }

    @Override
    public <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> eventHandler, Class<T> messageType) {
        super.registerEventHandler(eventHandler, messageType);
        try {
            // The resolver must know the type so the connector can handle incoming messages of
            // this class; a failure is rethrown unchecked, without its cause, after the base
            // registration has already happened.
            getConnector().getResolver().addType(messageType);
        } catch (Exception e) {
            throw new RuntimeException("Failed to resolve type " + messageType);
        }
        handlers.put(messageType, value);
    }

    @Override
    public <T extends ResponseMessage> void clearMessageHandlers(Class<T> messageType) {
        super.clearMessageHandlers(messageType);
        handlers.remove(messageType);
    }

    @Override
    public void clearAllHandlers() {
        // ConcurrentHashMap iterators are weakly consistent, so removing keys inside
        // clearMessageHandlers during this loop does not throw.
        for (Class key : handlers.keySet()) {
            clearMessageHandlers(key);
        }
        handlers.clear();
        // The listener is told only after every tracked type is cleared; it stays null until
        // setClearHandlersListener is called.
        if (clearHandlersListener != null) {
            clearHandlersListener.onAllHandlersCleared();
        }
    }

    @Override
    public boolean hasConnection() {
        return hasConnection(context);
    }

    protected abstract boolean hasConnection(Context context);

    @Override
    public <R extends ResponseMessage> void removeHandler(IEventHandler<R> handler, Class<R> messageType) {
        // Removes just this handler from the connector's event manager and keeps the type in the
        // tracked set, so other handlers for the same type stay registered.
        connector.getEventManager().removeEventHandler(handler, messageType);
    }

    protected abstract String getServerAddress();

    @Override
    public NCJsonSocketConnector getConnector() {
        return connector;
    }

    @Override
    public void connect() {
        // The address is resolved only when the connector has none yet and the device reports
        // connectivity; later connects reuse the stored address.
        if ((connector.getHostAddress() == null)
                && hasConnection(context)) {
            InetAddress inetAddress = null;
            try {
                // Name resolution runs on the calling thread and may involve a DNS lookup.
                inetAddress = InetAddress.getByName(getServerAddress());
            } catch (UnknownHostException epUnknownHostException) {
                epUnknownHostException.printStackTrace();
            }
            // The hostAddress field declared in NCAbstractSocketConnector is written by reflection
            // rather than through the connector's own API.
            changePrivateFinalField(connector, NCAbstractSocketConnector.class, "hostAddress", inetAddress);
        }

        super.connect();
    }

    @Override
    public void addMessageListener(MessageListener messageListener) {
        connector.addMessageListener(messageListener);
    }

    @Override
    public void removeMessageListener(MessageListener messageListener) {
        connector.removeMessageListener(messageListener);
    }

    @Override
    public void setRequestInterceptor(RequestInterceptor requestInterceptor) {
        connector.setRequestInterceptor(requestInterceptor);
    }

    @Override
    public void setGameThreadExecutor(GameThreadExecutor gameThreadExecutor) {
        connector.setGameThreadExecutor(gameThreadExecutor);
    }

    @Override
    public void setClearHandlersListener(ClearHandlersListener clearHandlersListener) {
        this.clearHandlersListener = clearHandlersListener;
    }

    @Override
    public <R extends ResponseMessage, ErrorResponse extends ResponseMessage> Single<R> apiCall(
            final Class<R> responseClass, final Class<ErrorResponse> errorResponseClass,
            final NetworkCall networkCall) {
        return apiCall(responseClass, errorResponseClass, networkCall, false);
    }

    @Override
    public <R extends ResponseMessage, ErrorResponse extends ResponseMessage> Single<R> apiCall(
            final Class<R> responseClass, final Class<ErrorResponse> errorResponseClass,
            final NetworkCall networkCall, final boolean handleGenericError) {
        // Nothing is registered or sent until subscription; subscribeOn(io) moves registration and
        // the network call off the caller's thread, and the 10-second timeout errors the Single if
        // no handler completes it first.
        return Single.create(new Single.OnSubscribe<R>() {
            private IEventHandler<R> responseHandler;
            private IEventHandler<ErrorResponse> errorResponseHandler;
            private IEventHandler<ErrorEvent> genericErrorHandler;

            @Override
            public void call(final SingleSubscriber<? super R> singleSubscriber) {
                // With a null responseClass there is no success handler, so the Single can end
                // only through an error handler or the timeout.
                if (responseClass != null) {
                    responseHandler = new IEventHandler<R>() {
                        @Override
                        public void onEvent(R response) {
                            // Delivery is skipped for a subscriber that already left, but the
                            // handlers are removed either way so they do not fire for later
                            // messages of the same type.
                            if (!singleSubscriber.isUnsubscribed()) {
                                singleSubscriber.onSuccess(response);
                            }
                            removeHandler(this, responseClass);
                            if (errorResponseClass != null) {
                                removeHandler(errorResponseHandler, errorResponseClass);
                            }
                            if (genericErrorHandler != null) {
                                removeHandler(genericErrorHandler, ErrorEvent.class);
                            }
                        }
                    };
                    registerEventHandler(responseHandler, responseClass);
                }
                if (errorResponseClass != null) {
                    errorResponseHandler = new IEventHandler<ErrorResponse>() {
                        @Override
                        public void onEvent(ErrorResponse errorResponse) {
                            if (!singleSubscriber.isUnsubscribed()) {
                                // Only the error response's toString text reaches the subscriber,
                                // wrapped in a plain Exception.
                                singleSubscriber.onError(new Exception(errorResponse.toString()));
                            }
                            if (responseHandler != null) {
                                removeHandler(responseHandler, responseClass);
                            }
                            removeHandler(this, errorResponseClass);
                            if (genericErrorHandler != null) {
                                removeHandler(genericErrorHandler, ErrorEvent.class);
                            }
                        }
                    };
                    registerEventHandler(errorResponseHandler, errorResponseClass);
                }
                if (handleGenericError) {
                    genericErrorHandler = new IEventHandler<ErrorEvent>() {
                        @Override
                        public void onEvent(ErrorEvent errorEvent) {
                            // A failed send, or a message matching ERROR_MESSAGE_TO_SKIP, starts a
                            // reconnect and leaves all handlers registered, so the call stays
                            // pending until a later reply, another error or the timeout.
                            if ((errorEvent.getMessage() != null
                                    && errorEvent.getMessage().startsWith(FAILED_TO_SEND_ERROR_MESSAGE))) {
                                reconnect();
                            } else if (isErrorMessageToSkip(errorEvent.getMessage())) {
                                reconnect();
                            } else {
                                if (!singleSubscriber.isUnsubscribed()) {
                                    if (errorEvent.getCause() != null) {
                                        // When a cause chain exists, the innermost cause's message
                                        // is used; for example, a RuntimeException wrapping an
                                        // IOException reports the IOException's message.
                                        singleSubscriber.onError(new Exception(findRootCause(errorEvent.getCause()).getMessage()));
                                    } else {
                                        singleSubscriber.onError(new Exception(errorEvent.getMessage()));
                                    }
                                }
                                if (responseHandler != null) {
                                    removeHandler(responseHandler, responseClass);
                                }
                                removeHandler(this, ErrorEvent.class);
                                if (errorResponseHandler != null) {
                                    removeHandler(errorResponseHandler, errorResponseClass);
                                }
                            }
                        }
                    };
                    registerEventHandler(genericErrorHandler, ErrorEvent.class);
                }
                // The call receives this manager so its request goes out through the same
                // connector the handlers listen on.
                networkCall.doNetworkCall(NCNetworkManagerImpl.this);
            }
        }).subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS);
    }

    private static Throwable findRootCause(Throwable throwable) {
        // Follows getCause until it returns null and returns the last throwable reached.
        return throwable.getCause() != null ? findRootCause(throwable.getCause()) : throwable;
    }

    /**
     * A null message never matches; otherwise a prefix match against any entry counts.
     */
    private boolean isErrorMessageToSkip(@Nullable String errorMessage) {
        if (errorMessage != null) {
            for (String skipMessage : ERROR_MESSAGE_TO_SKIP) {
                if (errorMessage.startsWith(skipMessage)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public <R extends ResponseMessage> Observable<R> registerEventHandler(final Class<R> responseClass) {
        // Each subscription registers its own handler and emits every matching message until
        // unsubscribed, and nothing completes the stream; BUFFER keeps messages the subscriber has
        // not yet requested.
        return Observable.create(new Action1<Emitter<R>>() {
            @Override public void call(final Emitter<R> emitter) {
                final IEventHandler<R> handler = new IEventHandler<R>() {
                    @Override public void onEvent(R eventObject) {
                        emitter.onNext(eventObject);
                    }
                };

                // Unsubscribing removes the handler from the connector, so the stream stops
                // receiving messages of this type.
                emitter.setSubscription(new Subscription() {
                    private boolean unsubscribed = false;

                    @Override public void unsubscribe() {
                        unsubscribed = true;
                        removeHandler(handler, responseClass);
                    }

                    @Override public boolean isUnsubscribed() {
                        return unsubscribed;
                    }
                });
                registerEventHandler(handler, responseClass);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Completable sendMessage(final RequestMessage requestMessage) {
        // The write happens only on subscription and runs on the io scheduler; an exception thrown
        // by write fails the Completable.
        return Completable
                .fromAction(new Action0() {
                    @Override public void call() {
                        getConnector().write(requestMessage);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Any reflection failure, such as a missing field, is logged and swallowed, and the field
     * keeps its old value.
     */
    private static void changePrivateFinalField(Object object, Class clazz, String fieldName, Object fieldNewValue) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, fieldNewValue);
        } catch (Exception e) {
            Logger.e("NetworkManager", "Error occurred while changing private  final field '" + fieldName + "' in class " + clazz.getSimpleName());
            e.printStackTrace();
        }
    }

    /**
     * Disconnects first, then connects; connect resolves the address again only if the connector
     * holds none.
     */
    private void reconnect() {
        disconnect();
        connect();
    }

}
