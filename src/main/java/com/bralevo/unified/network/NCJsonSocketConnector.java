/*
 * Turns the abstract connector into a line-delimited JSON client. Outgoing requests are serialized
 * to JSON, terminated by CRLF and written on a private single-thread pool. Incoming lines are read
 * by a framer that passes each line to a SocketWorker for decoding and also to raw string
 * listeners. Decoded events go to this class's own NCEventManagerImpl, run on a game-thread
 * executor when one is set or otherwise on the same pool used for writes, and jackpot messages are
 * also handed to a JackpotMessageHandler. An optional interceptor sees each request passed to
 * write before it is queued.
 */
package com.bralevo.unified.network;

import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.socket.IDecoder;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.client.socket.SocketWorker;
import com.bralevo.core.client.socket.json.LineDelimiterFramerDecoder;
import com.bralevo.core.client.socket.json.StringDecoder;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.unified.network.message.JackpotMessageHandler;
import com.bralevo.unified.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/** Socket connector that receives and sends String messages for Json framer via TCP socket. */
public class NCJsonSocketConnector extends NCAbstractSocketConnector {

    /**
     * Appended by both writeMsg and convertToBytes; on the reading side readLine splits on line
     * ends, so each message travels as one line.
     */
    private static final String JSON_MESSAGE_DELIMETER = "\r\n";
    private static final String LOG_TAG = NCJsonSocketConnector.class.getSimpleName();
    private static final IMessageSerializer serializer = GsonMessageSerializer.getInstance();
    private static final IDecoder decoder = new StringDecoder();

    /**
     * Log tag built from the class name, a dot and the given name; the name "main" gives
     * "NCJsonSocketConnector.main".
     */
    private final String name;
    /**
     * Separate from the base class's manager; fireEvent and getEventManager below both use this
     * one.
     */
    private final NCEventManagerImpl eventManager;
    /**
     * One thread runs writes and, when no game executor is set, event dispatch, so these run in
     * submission order and never at the same time; a slow handler delays queued writes.
     */
    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private List<NCNetworkManager.MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private NCNetworkManager.RequestInterceptor requestInterceptor;
    private NCNetworkManager.GameThreadExecutor mGameThreadExecutor;

    private JackpotMessageHandler jackpotMessageHandler = new JackpotMessageHandler();

    public NCJsonSocketConnector(String name, InetAddress host, int port) {
        super(host, port);
        this.name = LOG_TAG + "." + name;
        this.eventManager = new NCEventManagerImpl();
    }

    public NCJsonSocketConnector(String name, InetAddress host, int port, SSLContext sslContext) {
        super(host, port, sslContext);
        this.name = LOG_TAG + "." + name;
        this.eventManager = new NCEventManagerImpl();
    }

    public NCJsonSocketConnector(String name, ExecutorService executor, InetAddress host, int port, SSLContext sslContext) {
        super(executor, host, port, sslContext);
        this.name = LOG_TAG + "." + name;
        this.eventManager = new NCEventManagerImpl();
    }

    @Override
    protected IFramer initializeFramer(ExecutorService executor) {
        final ITypeResolver clientTypeResolver = getResolver();
        final GsonMessageDeserializer deserializer = new GsonMessageDeserializer(clientTypeResolver);
        final StringDecoder decoder = new StringDecoder();

        return new LineDelimiterFramerDecoder(executor, decoder, deserializer) {
            @Override
            public boolean frame(InputStream inputStream, IEventDispatcherCallback callback) {
                // readLine blocks until a full line arrives and strips the line ending; this
                // reader and getBytes both use the platform default charset.
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String message;

                try {
                    while((message = br.readLine()) != null) {
                        // Decoding runs on the executor passed to the constructor while this
                        // thread keeps reading, so raw listeners may see a line before its decoded
                        // event is dispatched.
                        executor.execute(new SocketWorker(message.getBytes(), deserializer, decoder, callback));
                        fireStringMessage(message);
                    }

                    // Reached at end of stream; closing the reader also closes the socket's stream
                    // and with it the socket, so the dispatcher's next getInputStream call throws
                    // and reports a failure.
                    br.close();
                    return false;
                } catch (IOException e) {
                    // Rethrown unchecked so it escapes frame and ends the dispatcher loop through
                    // that loop's catch.
                    throw new RuntimeException("Failed to read message from stream ", e);
                }
            }
        };
    }

    private void fireStringMessage(String message) {
        Logger.v(name, "fireStringMessage " + message);
        // A copy-on-write list is iterated here on the reader thread, so listeners may be added
        // or removed during a read.
        for (NCNetworkManager.MessageListener messageListener : messageListeners) {
            messageListener.onMessage(message);
        }
    }

    void addMessageListener(NCNetworkManager.MessageListener listener) {
        messageListeners.add(listener);
    }

    void removeMessageListener(NCNetworkManager.MessageListener listener) {
        messageListeners.remove(listener);
    }

    @Override
    public void write(final RequestMessage message) {
        // The interceptor runs on the caller's thread before queuing, so it sees requests in call
        // order even though sending happens later.
        if (requestInterceptor != null) {
            requestInterceptor.interceptRequest(message);
        }

        Runnable action = new Runnable() {
            @Override
            public void run() {
                Logger.d(name, "sent ------> " + String.valueOf(message));
                // Goes through the base write, which reports failures as events and passes the
                // socket current at the time this runs.
                NCJsonSocketConnector.super.write(message);
            }
        };
        threadPool.execute(action);
    }

    @Override
    protected void fireEvent(final ResponseMessage message) {
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                Logger.d(name, "received <-- " + String.valueOf(message));
                eventManager.dispatchEvent(message);
                // The jackpot check follows the regular dispatch, so registered handlers see a
                // jackpot message before JackpotMessageHandler does.
                if (jackpotMessageHandler.isJackpotMessage(message)){
                    jackpotMessageHandler.handleResponse(message);
                }
            }
        };

        // Read for each event, so setting an executor redirects only later events; tasks already
        // queued on the pool stay there.
        if (mGameThreadExecutor == null) {
            threadPool.execute(action);
        } else {
            mGameThreadExecutor.onNetworkEvent(action);
        }
    }

    public void fireLatestJackpots() {
        jackpotMessageHandler.dispatchEventIfNeed(eventManager);
    }

    @Override
    public NCEventManagerImpl getEventManager() {
        return eventManager;
    }

    public void setRequestInterceptor(NCNetworkManager.RequestInterceptor requestInterceptor) {
        this.requestInterceptor = requestInterceptor;
    }

    public void setGameThreadExecutor(NCNetworkManager.GameThreadExecutor gameThreadExecutor) {
        mGameThreadExecutor = gameThreadExecutor;
    }

    @Override
    public void write(Socket socket, Object message) throws Exception {
        // Socket.isConnected stays true after close, so this check rejects only a socket that
        // never connected; a closed one fails in getOutputStream instead.
        if (!socket.isConnected()) {
            throw new ConnectException("Socket is closed");
        }
        byte[] bytes = convertToBytes(message);
        socket.getOutputStream().write(bytes, 0, bytes.length);
        socket.getOutputStream().flush();
    }

    /**
     * pure JSON message without serialization should be passed here
     */
    public void writeMsg(final String message) {
        // Unlike write(RequestMessage), this skips the interceptor and the serializer and reports
        // a failure only as an ErrorEvent, with no OgwConnectionFailure.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                Logger.v(name, "write " + message);
                write(socket, message + JSON_MESSAGE_DELIMETER);
            }
        };
        threadPool.execute(action);
    }

    public void write(Socket socket, String message) {
        try {
            if (!socket.isConnected()) {
                throw new ConnectException("Socket is closed");
            }
            // Encoded with the platform default charset, the same charset the read side uses to
            // decode.
            byte[] bytes = message.getBytes();
            socket.getOutputStream().write(message.getBytes(), 0, bytes.length);
            socket.getOutputStream().flush();
        } catch (Exception e) {
            fireEvent(new ErrorEvent("SocketConnector: Failed to send message: " + message, e));
        }
    }

    private byte[] convertToBytes(Object message) throws Exception {
        // The serializer's result is cast to String, so a non-String result throws and is reported
        // by write(RequestMessage); a request serialized to {"a":1} is sent as {"a":1} followed by
        // CR and LF.
        String data = (String) serializer.serialize(message) + JSON_MESSAGE_DELIMETER;
        Logger.d("JSON Encoded: " + data);
        return data.getBytes();
    }

    @Override
    public String toString() {
        // With the name "main" and an SSL context this gives "NCJsonSocketConnector.main TCP JSON
        // SSL @ " followed by the address and port; without SSL the word is dropped and two spaces
        // remain.
        return new StringBuilder(30)
                .append(name)
                .append(" TCP JSON ")
                .append(sslContext == null ? "" : "SSL")
                .append(" @ ")
                .append(getHostAddress())
                .append(":")
                .append(getPort())
                .toString();
    }
}
