/*
 * Manages one client socket, plain or TLS, for a request/response protocol. connect opens the
 * socket, starts an NCEventDispatcherThread that reads from it through the subclass's framer, and
 * reports connect, disconnect and failures as ResponseMessage events through fireEvent. Outgoing
 * requests go through write, which hands the current socket to the subclass's write(Socket,
 * Object). The state field and the socket and dispatcher references are shared by connect,
 * disconnect and write, and connect begins by calling disconnect to tear down any previous
 * connection. Subclasses supply framing and serialization, and may override fireEvent to change
 * where events are delivered.
 */
package com.bralevo.unified.network;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.client.socket.AbstractSocketConnector;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.socket.EventManager;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class NCAbstractSocketConnector implements IConnector {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSocketConnector.class);
    private static final ConnectEvent CONNECT_EVENT = new ConnectEvent();
    private static final DisconnectEvent DISCONNECT_EVENT = new DisconnectEvent();
    /**
     * Shared by every instance built through the constructors that take no executor, so their
     * framers all use this one worker thread.
     */
    private static final ExecutorService defaultExecutor = Executors.newSingleThreadExecutor();
    private final InetAddress hostAddress;
    private final int port;
    private final ITypeResolver resolver;
    private final IEventManager eventManager;
    private final IFramer framer;
    protected final SSLContext sslContext;
    /**
     * Replaced on each successful connect and left in place, closed, after disconnect; write reads
     * it without taking a lock.
     */
    protected Socket socket;
    private IConnector.State state = IConnector.State.CLOSED;

    private NCEventDispatcherThread dispatcherThread;
    /**
     * Lets the dispatcher thread push its own error, disconnect and reconnect events through
     * fireEvent, so a subclass that overrides fireEvent sees them the same way as received
     * messages.
     */
    private final NCEventDispatcherThread.EventHandler eventHandler = new NCEventDispatcherThread.EventHandler() {
        @Override
        public void onEvent(@NonNull ResponseMessage event) {
            fireEvent(event);
        }
    };

    /**
     * initializeFramer runs inside this constructor, before any subclass field initializer or
     * constructor body, so an implementation may use only what is set above it; resolver is
     * assigned before the call so getResolver works there.
     */
    public NCAbstractSocketConnector(ExecutorService executor, InetAddress hostAddress, int port, SSLContext sslContext) {
        this.hostAddress = hostAddress;
        this.port = port;
        this.sslContext = sslContext;
        this.resolver = new ClientTypeResolver();
        this.eventManager = new EventManager();
        this.framer = initializeFramer(executor);
    }

    public NCAbstractSocketConnector(InetAddress hostAddress, int port) {
        this(hostAddress, port, null);
    }

    public NCAbstractSocketConnector(InetAddress hostAddress, int port, SSLContext sslContext) {
        this(defaultExecutor, hostAddress, port, sslContext);
    }

    protected abstract IFramer initializeFramer(ExecutorService executor);

    @Override
    public IEventManager getEventManager() {
        return eventManager;
    }

    @Override
    public ITypeResolver getResolver() {
        return resolver;
    }

    public InetAddress getHostAddress() {
        return hostAddress;
    }

    public int getPort() {
        return port;
    }

    @Override
    public IConnector.State getState() {
        return state;
    }

    @Override
    public void connect() {
        // Concurrent connect calls run one after the other; calling disconnect first stops any
        // reader and closes the previous socket, firing DISCONNECT_EVENT if it was still open.
        synchronized (this) {
            disconnect();
            state = State.CONNECTING;

            String socketAddressStr = "";
            try {
                InetSocketAddress socketAddress = new InetSocketAddress(getHostAddress(), port);
                socketAddressStr = socketAddress.toString();

                if (sslContext == null) {
                    // Both Socket(InetAddress, int) and the SSL factory's createSocket(address,
                    // port) connect while being created, so the isConnected check below normally
                    // skips the extra connect.
                    socket = new Socket(socketAddress.getAddress(), port);
                } else {
                    SSLSocketFactory sslFactory = sslContext.getSocketFactory();
                    SSLSocket sslSocket = (SSLSocket) sslFactory.createSocket(socketAddress.getAddress(), port);
                    sslSocket.setUseClientMode(true);
                    String hostName = socketAddress.getHostString();
                    // A handshake failure throws an IOException here; the host string checked next
                    // is the name the InetAddress was created with, or its literal address if it
                    // has none.
                    sslSocket.startHandshake();
                    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, sslSocket.getSession())) {
                        sslSocket.close();
                        throw new SSLPeerUnverifiedException("Host name not verified: " + hostName);
                    }
                    socket = sslSocket;
                }

                if (!socket.isConnected()) {
                    socket.connect(socketAddress);
                }
                // State becomes OPEN before the reader starts and before CONNECT_EVENT goes out,
                // so handlers reacting to the connect event see an open connector.
                state = State.OPEN;

                startEventDispatcherThread();

                fireEvent(CONNECT_EVENT);

                Log.d("NCJsonSocketConnector.V1", "Connected " + socketAddressStr);

            } catch (IOException e) {
                // Any IOException, including a failed handshake or a rejected host name, leaves
                // the connector CLOSED and produces an ErrorEvent followed by an
                // OgwConnectionFailure carrying the address text.
                state = State.CLOSED;
                fireEvent(new ErrorEvent("SocketConnector: Failed to connect to " + socketAddressStr, e));
                fireEvent(new OgwConnectionFailure(socketAddressStr,"SocketConnector: Failed to connect to " + socketAddressStr, e));
            }
        }
    }

    private void startEventDispatcherThread() {
        // The thread reads from the socket current at this moment; disconnect later stops it by
        // clearing its flag and closing that socket.
        dispatcherThread = new NCEventDispatcherThread(socket, framer, createEventDispatcherCallback(), eventHandler);
        dispatcherThread.start();
    }

    /**
     * Decoded objects that are not a ResponseMessage are only logged at debug level and then
     * dropped; decoding failures become ErrorEvents.
     */
    private IEventDispatcherCallback createEventDispatcherCallback() {
        return new IEventDispatcherCallback() {

            @Override
            public void messageReceived(Object message) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Message received <-- " + message);
                }
                if (message instanceof ResponseMessage) {
                    fireEvent((ResponseMessage) message);
                }
            }

            @Override
            public void onThrowabe(Throwable t) {
                fireEvent(new ErrorEvent("SocketConnector: Failed to deserialize received message", t));
            }
        };
    }

    @Override
    public void disconnect() {
        // Set before teardown, so the state reads CLOSED even if closing fails; stopDispatching
        // only clears a flag, and the socket close that follows ends a blocked read, which the
        // dispatcher treats as a normal stop.
        state = State.CLOSED;
        if (dispatcherThread != null) {
            dispatcherThread.stopDispatching();
            dispatcherThread = null;
        }

        // DISCONNECT_EVENT fires only when an open socket is actually closed, so a second
        // disconnect, or one before any connect, fires nothing.
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
                fireEvent(DISCONNECT_EVENT);
            } catch (IOException e) {
                fireEvent(new ErrorEvent("SocketConnector: Failed to disconnect", e));
            }
        }
    }

    /**
     * Performs the actual send on the given socket; any exception it throws is reported by
     * write(RequestMessage).
     */
    protected abstract void write(Socket socket, Object message) throws Exception;

    @Override
    public void write(RequestMessage message) {
        // Any Exception from the hook becomes an ErrorEvent followed by an OgwConnectionFailure
        // with an empty address; the debug line is logged only after a successful send.
        try {
            write(socket, message);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Message sent ------> " + message);
            }
        } catch (Exception e) {
            fireEvent(new ErrorEvent("SocketConnector: Failed to send message: " + message, e));
            fireEvent(new OgwConnectionFailure("", "SocketConnector: Failed to send message: " + message, e));
        }
    }

    /**
     * Delivers synchronously on whichever thread calls it (connect, disconnect, the dispatcher
     * thread or a writer) unless a subclass overrides it.
     */
    protected void fireEvent(ResponseMessage event) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Connector " + this + " fire event: " + event);
        }
        eventManager.dispatchEvent(event);
    }
}
