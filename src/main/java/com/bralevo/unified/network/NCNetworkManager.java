/*
 * Declares the client-facing network API: sending requests, typed request/response calls,
 * event-handler registration, raw message listeners, and hooks for request interception and event
 * threading, plus the callback and exception types these use. Implementations expose their
 * NCJsonSocketConnector through getConnector.
 */
package com.bralevo.unified.network;

import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import rx.Completable;
import rx.Observable;
import rx.Single;

public interface NCNetworkManager extends INetworkManager {

    Completable sendMessage(RequestMessage request);

    void clearAllHandlers();

    <R extends ResponseMessage, ErrorResponse extends ResponseMessage> Single<R> apiCall(
            Class<R> responseClass, Class<ErrorResponse> errorResponseClass, NetworkCall call
    );

    <R extends ResponseMessage, ErrorResponse extends ResponseMessage> Single<R> apiCall(
            Class<R> responseClass, Class<ErrorResponse> errorResponseClass, NetworkCall call, boolean bypassCache
    );

    <R extends ResponseMessage> Observable<R> registerEventHandler(Class<R> responseClass);

    <R extends ResponseMessage>
    void removeHandler(IEventHandler<R> handler, Class<R> responseClass);

    void addMessageListener(MessageListener messageListener);

    void removeMessageListener(MessageListener messageListener);

    void setRequestInterceptor(RequestInterceptor requestInterceptor);

    void setGameThreadExecutor(GameThreadExecutor gameThreadExecutor);

    NCJsonSocketConnector getConnector();

    void setClearHandlersListener(ClearHandlersListener clearHandlersListener);

    boolean hasConnection();

    interface NetworkCall {
        void doNetworkCall(NCNetworkManager ncNetworkManager);
    }

    /**
     * NCJsonSocketConnector calls this on its reader thread with each raw line read from the
     * socket, line ending already stripped.
     */
    interface MessageListener {
        void onMessage(String message);
    }

    /**
     * NCJsonSocketConnector.write calls it on the caller's thread before the request is queued for
     * sending.
     */
    interface RequestInterceptor {
        void interceptRequest(RequestMessage request);
    }

    /**
     * When set on NCJsonSocketConnector, it receives each event-dispatch task in place of the
     * connector's own pool and decides which thread runs it.
     */
    interface GameThreadExecutor {
        void onNetworkEvent(Runnable runnable);
    }

    interface ClearHandlersListener {
        void onAllHandlersCleared();
    }

    /**
     * Carries an error response; the exception message is that response's toString, so passing
     * null throws from the constructor.
     */
    class NetworkException extends Exception {
        public final ResponseMessage errorResponse;

        public NetworkException(ResponseMessage errorResponse) {
            super(errorResponse.toString());
            this.errorResponse = errorResponse;
        }
    }
}
