/*
 * Runs a background reader loop over one socket: while running, it asks the framer to read input
 * and hand decoded messages to the callback, sleeping briefly whenever the framer returns false.
 * start sets the running flag and stopDispatching clears it. An exception escaping the framer ends
 * the loop and, unless a stop was requested, is reported to the event handler.
 */
package com.bralevo.unified.network;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.unified.utils.Logger;

import java.net.Socket;

public class NCEventDispatcherThread extends Thread {

    private static final String LOG_TAG = "NCEventDispatcherThread";
    private static final String NAME = "OGP::ClientAPI::EventDispatcherThread";
    /**
     * Pause in milliseconds, the unit SystemClock.sleep takes, after each framer call that
     * returned false.
     */
    private static final int FRAMER_TIMEOUT = 10;

    private final Socket socket;
    private final IFramer framer;
    private final IEventDispatcherCallback callback;

    /**
     * Volatile because stopDispatching clears it from another thread and the loop must see the
     * change at its next check.
     */
    private volatile boolean isRunning;
    private final EventHandler eventHandler;

    public NCEventDispatcherThread(@NonNull Socket socket,
                                 @NonNull IFramer framer,
                                 @NonNull IEventDispatcherCallback callback,
                                 @Nullable EventHandler eventHandler) {
        super(NAME);
        this.socket = socket;
        this.framer = framer;
        this.callback = callback;
        this.eventHandler = eventHandler;
        this.isRunning = false;
    }

    @Override
    public void run() {
        Logger.d(LOG_TAG, NAME + " instance " + hashCode() + " has started");
        try {
            while (isRunning) {
                // The input stream is fetched on every pass, so a socket closed in the meantime
                // makes this throw and ends the loop through the catch below.
                if (!framer.frame(socket.getInputStream(), callback)) {
                    SystemClock.sleep(FRAMER_TIMEOUT);
                }
            }
            Logger.d(LOG_TAG, NAME + " instance " + hashCode() + " has finished");
        } catch (Exception e) {
            // On any failure the handler gets an error, a disconnect and a reconnect request, in
            // that order; nothing is sent on a normal stop, also when the socket's close that
            // follows stopDispatching ends a blocked read with an exception.
            boolean failed = isRunning;
            isRunning = false;
            if (eventHandler != null && failed) {
                eventHandler.onEvent(new ErrorEvent("SocketConnector: Event dispatcher thread exception", e));
                eventHandler.onEvent(new DisconnectEvent());
                eventHandler.onEvent(new ReconnectEvent());
            }
            Logger.d(LOG_TAG, NAME + " instance " + hashCode() + " has finished");
        }
    }

    @Override
    public synchronized void start() {
        // Set before the thread starts so the loop's first check passes; setting it afterwards
        // could let run see false and exit at once.
        isRunning = true;
        super.start();
    }

    public void stopDispatching() {
        isRunning = false;
    }

    public interface EventHandler {
        void onEvent(@NonNull ResponseMessage event);
    }

    public static class ReconnectEvent extends ResponseMessage {
        public ReconnectEvent() {
            super(10546);
        }

        @Override
        public String toString() {
            return "ReconnectEvent";
        }
    }
}
